package jaltalio;

import java.io.File;
import java.util.List;

/** Sets the changed parameters of a chart item in the target model to the contributor's values. */
public class TextChangeAction extends ElementUpdateAction
{
    public TextChangeAction(DiffNode node, File sourceFile, File targetFile, TextElement source, TextElement target, List parameters)
    {
        super(node, sourceFile, targetFile, source, target, parameters);
    }
}
