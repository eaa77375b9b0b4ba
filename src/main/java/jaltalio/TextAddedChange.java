package jaltalio;

import java.io.File;

/** A chart item added in the target model. */
public class TextAddedChange extends ChangeAction
{
    public TextAddedChange(DiffNode node, File sourceFile, File targetFile, TextElement element)
    {
        super(node, sourceFile, targetFile, MergeOption.ADDED_IN_TARGET, element);
    }
}
