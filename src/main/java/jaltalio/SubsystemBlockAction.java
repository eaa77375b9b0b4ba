package jaltalio;

import java.io.File;

/** Copies a contributor block into the given subsystem of the target model. */
public class SubsystemBlockAction extends BlockAction
{
    public SubsystemBlockAction(DiffNode node, File sourceFile, File targetFile, Block block, Subsystem parent)
    {
        super(node, sourceFile, targetFile, block, parent);
    }
}
