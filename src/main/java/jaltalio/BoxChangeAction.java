package jaltalio;

import java.io.File;
import java.util.List;

/** Sets the changed parameters of a chart box in the target model to the contributor's values. */
public class BoxChangeAction extends ElementUpdateAction
{
    public BoxChangeAction(DiffNode node, File sourceFile, File targetFile, TextElement source, TextElement target, List parameters)
    {
        super(node, sourceFile, targetFile, source, target, parameters);
    }
}
