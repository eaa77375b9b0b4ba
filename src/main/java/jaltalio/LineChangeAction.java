package jaltalio;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Sets the changed parameters of a line in the target model to the contributor's values; a line
 * whose ends moved is drawn again between the contributor's ends.
 */
public class LineChangeAction extends ElementUpdateAction
{
    public LineChangeAction(DiffNode node, File sourceFile, File targetFile, Line source, Line target, List parameters)
    {
        super(node, sourceFile, targetFile, source, target, parameters);
    }

    @Override
    public void execute(HashMap mapping, ModelApi mapi, ExecutionMode mode)
    {
        Line line = (Line) sourceElement;
        Line moved = (Line) targetElement;
        // the line's port changes are its moved ends
        if (getElement().getChange().getPorts().isEmpty())
        {
            super.execute(mapping, mapi, mode);
            return;
        }
        prepare();
        String system = ModelUtils.getFullPath(line.getParent());
        try
        {
            runMergeScript(mapi, "sm_delete_line", system, MergeUtils.getSourceBlockName(line),
                    MergeUtils.getSourcePortName(line), MergeUtils.getDestinationBlockName(line),
                    MergeUtils.getDestinationPortName(line));
            try
            {
                LineAddAction.addLine(mapping, mapi, moved, system);
            }
            catch (RuntimeException e)
            {
                // the line stays where it was, e.g. while the block it moved to is not merged yet
                LineAddAction.addLine(mapping, mapi, line, system);
                throw e;
            }
            status.setCode(StatusCode.EXECUTED_OK);
        }
        catch (Exception e)
        {
            fail(ErrorType.LINE, system, ModelUtils.getFullPath(moved.getParent()), e);
        }
    }
}
