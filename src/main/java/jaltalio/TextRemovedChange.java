package jaltalio;

import java.io.File;

/** A chart item deleted in the target model. */
public class TextRemovedChange extends ChangeAction
{
    public TextRemovedChange(DiffNode node, File sourceFile, File targetFile, TextElement element)
    {
        super(node, sourceFile, targetFile, MergeOption.DELETED_IN_TARGET, element);
    }
}
