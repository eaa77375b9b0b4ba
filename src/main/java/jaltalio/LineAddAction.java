/*
 * Adds a contributor line to a system of the target model, between the blocks of the same names
 * or the names earlier actions gave the copies of its end blocks.
 */
package jaltalio;

import java.io.File;
import java.util.HashMap;

public class LineAddAction extends BlockAction
{
    public LineAddAction(DiffNode node, File sourceFile, File targetFile, Line line, Subsystem parent)
    {
        super(node, sourceFile, targetFile, line, parent);
    }

    @Override
    protected void copy(HashMap mapping, ModelApi mapi, String from, String parent)
    {
        addLine(mapping, mapi, (Line) element, parent);
    }

    static void addLine(HashMap mapping, ModelApi mapi, Line line, String system)
    {
        String[] args = { system,
                blockName(mapping, mapi, line.getSourceBlock(), system), MergeUtils.getSourcePortName(line),
                blockName(mapping, mapi, line.getDestinationBlock(), system), MergeUtils.getDestinationPortName(line) };
        for (int i = 0; i < args.length; i++)
        {
            args[i] = PathEncoder.encode(args[i]);
        }
        mapi.runScript(new String[] { "retValue", "errorMsg" }, "sm_add_line", args);
        ScriptRunner.checkResult(mapi, "sm_add_line");
    }

    /** The name of the block in the target system, after any renaming recorded in mapping. */
    private static String blockName(HashMap mapping, ModelApi mapi, Block block, String system)
    {
        String mapped = mapPath(mapping, mapi, ModelUtils.getFullPath(block));
        if (mapped.startsWith(system + "/"))
        {
            return mapped.substring(system.length() + 1).replace("//", "/");
        }
        return block.getName();
    }
}
