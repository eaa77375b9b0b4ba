package jaltalio;

import java.io.File;

/** Copies a contributor transition into the given chart of the target model. */
public class TransitionAddAction extends BlockAction
{
    public TransitionAddAction(DiffNode node, File sourceFile, File targetFile, TransitionBase transition, Chart parent)
    {
        super(node, sourceFile, targetFile, transition, parent);
    }
}
