package jaltalio;

import java.io.File;

/** A chart item changed in the target model. */
public class TextModifiedChange extends ChangeAction
{
    public TextModifiedChange(DiffNode node, File sourceFile, File targetFile, TextElement element, TextElement target)
    {
        super(node, sourceFile, targetFile, MergeOption.CHANGED_IN_TARGET, element);
    }
}
