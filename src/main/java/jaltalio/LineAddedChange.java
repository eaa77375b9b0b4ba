package jaltalio;

import java.io.File;

/** A line added in the target model. */
public class LineAddedChange extends ChangeAction
{
    public LineAddedChange(DiffNode node, File sourceFile, File targetFile, Line element)
    {
        super(node, sourceFile, targetFile, MergeOption.ADDED_IN_TARGET, element);
    }
}
