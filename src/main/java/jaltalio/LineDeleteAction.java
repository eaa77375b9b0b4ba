package jaltalio;

import java.io.File;

/** Deletes a line of the target model, named by its system and end blocks and ports. */
public class LineDeleteAction extends BlockDeleteAction
{
    public LineDeleteAction(DiffNode node, File sourceFile, File targetFile, Line line)
    {
        super(node, sourceFile, targetFile, line);
    }

    @Override
    protected void delete(ModelApi mapi, String path)
    {
        Line line = (Line) element;
        runMergeScript(mapi, "sm_delete_line", ModelUtils.getFullPath(line.getParent()),
                MergeUtils.getSourceBlockName(line), MergeUtils.getSourcePortName(line),
                MergeUtils.getDestinationBlockName(line), MergeUtils.getDestinationPortName(line));
    }
}
