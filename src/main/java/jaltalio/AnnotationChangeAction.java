package jaltalio;

import java.io.File;
import java.util.List;

/** Sets the text and the changed parameters of an annotation in the target model to the contributor's. */
public class AnnotationChangeAction extends ElementUpdateAction
{
    public AnnotationChangeAction(DiffNode node, File sourceFile, File targetFile, Annotation source, Annotation target, List parameters)
    {
        super(node, sourceFile, targetFile, source, target, parameters);
    }
}
