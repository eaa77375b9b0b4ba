package jaltalio;

import java.io.File;

/** A block deleted in the target model. */
public class BlockRemovedChange extends ChangeAction
{
    public BlockRemovedChange(DiffNode node, File sourceFile, File targetFile, Block element)
    {
        super(node, sourceFile, targetFile, MergeOption.DELETED_IN_TARGET, element);
    }
}
