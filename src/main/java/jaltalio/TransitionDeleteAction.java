package jaltalio;

import java.io.File;

/** Deletes a transition from the target model. */
public class TransitionDeleteAction extends BlockDeleteAction
{
    public TransitionDeleteAction(DiffNode node, File sourceFile, File targetFile, TransitionBase transition)
    {
        super(node, sourceFile, targetFile, transition);
    }
}
