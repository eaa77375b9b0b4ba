package jaltalio;

import java.io.File;

/** A transition added in the target model. */
public class TransitionAddedChange extends ChangeAction
{
    public TransitionAddedChange(DiffNode node, File sourceFile, File targetFile, TransitionBase element)
    {
        super(node, sourceFile, targetFile, MergeOption.ADDED_IN_TARGET, element);
    }
}
