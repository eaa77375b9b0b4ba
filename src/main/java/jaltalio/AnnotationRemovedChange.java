package jaltalio;

import java.io.File;

/** A annotation deleted in the target model. */
public class AnnotationRemovedChange extends ChangeAction
{
    public AnnotationRemovedChange(DiffNode node, File sourceFile, File targetFile, Annotation element)
    {
        super(node, sourceFile, targetFile, MergeOption.DELETED_IN_TARGET, element);
    }
}
