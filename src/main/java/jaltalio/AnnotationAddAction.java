package jaltalio;

import java.io.File;

/** Copies a contributor annotation into the given subsystem of the target model. */
public class AnnotationAddAction extends BlockAction
{
    public AnnotationAddAction(DiffNode node, File sourceFile, File targetFile, Annotation annotation, Subsystem parent)
    {
        super(node, sourceFile, targetFile, annotation, parent);
    }
}
