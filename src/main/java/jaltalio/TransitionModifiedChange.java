package jaltalio;

import java.io.File;

/** A transition changed in the target model. */
public class TransitionModifiedChange extends ChangeAction
{
    public TransitionModifiedChange(DiffNode node, File sourceFile, File targetFile, TransitionBase element)
    {
        super(node, sourceFile, targetFile, MergeOption.CHANGED_IN_TARGET, element);
    }
}
