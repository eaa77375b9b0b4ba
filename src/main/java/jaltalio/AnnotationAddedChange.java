package jaltalio;

import java.io.File;

/** A annotation added in the target model. */
public class AnnotationAddedChange extends ChangeAction
{
    public AnnotationAddedChange(DiffNode node, File sourceFile, File targetFile, Annotation element)
    {
        super(node, sourceFile, targetFile, MergeOption.ADDED_IN_TARGET, element);
    }
}
