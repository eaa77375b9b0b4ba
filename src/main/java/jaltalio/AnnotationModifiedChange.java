package jaltalio;

import java.io.File;

/** A annotation changed in the target model. */
public class AnnotationModifiedChange extends ChangeAction
{
    public AnnotationModifiedChange(DiffNode node, File sourceFile, File targetFile, Annotation element)
    {
        super(node, sourceFile, targetFile, MergeOption.CHANGED_IN_TARGET, element);
    }
}
