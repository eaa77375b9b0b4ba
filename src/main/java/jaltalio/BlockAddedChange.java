package jaltalio;

import java.io.File;

/** A block added in the target model. */
public class BlockAddedChange extends ChangeAction
{
    public BlockAddedChange(DiffNode node, File sourceFile, File targetFile, Block element)
    {
        super(node, sourceFile, targetFile, MergeOption.ADDED_IN_TARGET, element);
    }
}
