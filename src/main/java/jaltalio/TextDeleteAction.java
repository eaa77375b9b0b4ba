package jaltalio;

import java.io.File;

/** Deletes a chart item from the target model. */
public class TextDeleteAction extends BlockDeleteAction
{
    public TextDeleteAction(DiffNode node, File sourceFile, File targetFile, TextElement text)
    {
        super(node, sourceFile, targetFile, text);
    }
}
