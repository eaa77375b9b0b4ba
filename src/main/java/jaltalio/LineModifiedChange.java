package jaltalio;

import java.io.File;

/** A line changed in the target model. */
public class LineModifiedChange extends ChangeAction
{
    public LineModifiedChange(DiffNode node, File sourceFile, File targetFile, Line element)
    {
        super(node, sourceFile, targetFile, MergeOption.CHANGED_IN_TARGET, element);
    }
}
