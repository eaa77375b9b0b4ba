package jaltalio;

import java.io.File;

/** Copies a contributor chart item into the given chart item of the target model (found by path when null). */
public class TextAddAction extends BlockAction
{
    public TextAddAction(DiffNode node, File sourceFile, File targetFile, TextElement text, TextElement parent)
    {
        super(node, sourceFile, targetFile, text, parent);
    }
}
