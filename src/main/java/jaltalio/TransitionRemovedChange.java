package jaltalio;

import java.io.File;

/** A transition deleted in the target model. */
public class TransitionRemovedChange extends ChangeAction
{
    public TransitionRemovedChange(DiffNode node, File sourceFile, File targetFile, TransitionBase element)
    {
        super(node, sourceFile, targetFile, MergeOption.DELETED_IN_TARGET, element);
    }
}
