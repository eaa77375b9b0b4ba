package jaltalio;

import java.io.File;

/** A block changed in the target model. */
public class BlockModifiedChange extends ChangeAction
{
    public BlockModifiedChange(DiffNode node, File sourceFile, File targetFile, Block element, Block target)
    {
        super(node, sourceFile, targetFile, MergeOption.CHANGED_IN_TARGET, element);
    }
}
