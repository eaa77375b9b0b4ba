package jaltalio;

import java.io.File;

/** Deletes an annotation from the target model. */
public class AnnotationDeleteAction extends BlockDeleteAction
{
    public AnnotationDeleteAction(DiffNode node, File sourceFile, File targetFile, Annotation annotation)
    {
        super(node, sourceFile, targetFile, annotation);
    }
}
