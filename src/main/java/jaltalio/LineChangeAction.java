package jaltalio;

import java.io.File;
import java.util.List;

/** Sets the changed parameters of a line in the target model to the contributor's values. */
public class LineChangeAction extends ElementUpdateAction
{
    public LineChangeAction(DiffNode node, File sourceFile, File targetFile, Line source, Line target, List parameters)
    {
        super(node, sourceFile, targetFile, source, target, parameters);
    }
}
