package jaltalio;

import java.io.File;

/** A line deleted in the target model. */
public class LineRemovedChange extends ChangeAction
{
    public LineRemovedChange(DiffNode node, File sourceFile, File targetFile, Line element)
    {
        super(node, sourceFile, targetFile, MergeOption.DELETED_IN_TARGET, element);
    }
}
