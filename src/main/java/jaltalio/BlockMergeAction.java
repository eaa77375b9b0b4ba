/*
 * Base of the actions that update one block of the target model from its contributor counterpart
 * (overwrite in place or replace as a whole). Holds both blocks and the changed parameters and
 * ports, loads both models before running, renames the target block when the script had to pick
 * another name, and reports changed parameters whose value did not reach the target.
 */
package jaltalio;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BlockMergeAction extends MergeAction
{
    private static final Logger LOG = LoggerFactory.getLogger(BlockMergeAction.class);

    /** The block in the target model that gets updated. */
    protected final Block sourceBlock;
    /** The contributor block whose contents are taken. */
    protected final Block targetBlock;
    /** The changed parameters. */
    protected final List parameters;
    /** The changed ports. */
    protected final List portmodes;

    protected BlockMergeAction(DiffNode node, File sourceFile, File targetFile, MergeOption mergeOption,
            Block source, Block target, List parameters, List portmodes)
    {
        super(node, sourceFile, targetFile, mergeOption);
        this.sourceBlock = source;
        this.targetBlock = target;
        this.parameters = parameters;
        this.portmodes = portmodes;
    }

    /** The model the target block belongs to. */
    public SystemElement getSourceRoot()
    {
        return ModelUtils.getRootSystem(sourceBlock);
    }

    /** The model the contributor block belongs to. */
    public SystemElement getTargetRoot()
    {
        return ModelUtils.getRootSystem(targetBlock);
    }

    /** Loads the target and contributor models unless already loaded. */
    protected void initialize(ModelApi mapi)
    {
        load(mapi, sourceFile);
        load(mapi, targetFile);
    }

    private static void load(ModelApi mapi, File file)
    {
        if (!mapi.isModelLoaded(PathEncoder.toModelName(file)))
        {
            mapi.call(new String[0], "load_system", new String[] { PathEncoder.encodeFile(file) });
        }
    }

    /** Block updates can be undone from a snapshot of the block. */
    protected boolean isUndoable()
    {
        return true;
    }

    /** The block's full path in the model as the engine names it now. */
    protected String getFullNamePath(ModelApi mapi, Block block)
    {
        String path = ModelUtils.getFullPath(block);
        String name = mapi.getParameter(path, "Name");
        // an unknown path gives no name, so the path from the loaded tree stands
        if (name == null || name.isEmpty() || name.equals(block.getName()))
        {
            return path;
        }
        return ModelUtils.getFullPath(block.getParent()) + "/" + ModelUtils.escapeName(name);
    }

    /** Gives the block in the loaded tree the name it now has in the engine. */
    protected void renameBlock(Block block, String newName, NodePath path)
    {
        LOG.info("Renaming block " + path.getDisplayPath() + " to " + newName);
        block.setName(newName);
    }

    /**
     * The changed parameters whose value in the target block still differs from the contributor,
     * as "A, B"; "" when all arrived. Without includeHidden only parameters worth showing count.
     */
    protected String getFilteredFields(ModelApi mapi, boolean includeHidden)
    {
        List checked = includeHidden ? parameters : filterVisible(parameters, targetBlock);
        String path = ModelUtils.getFullPath(sourceBlock);
        StringBuilder sb = new StringBuilder();
        for (Iterator it = checked.iterator(); it.hasNext();)
        {
            Parameter p = (Parameter) it.next();
            String wanted = targetBlock.getParameterValue(p.getName());
            if (wanted != null && !wanted.equals(mapi.getParameter(path, p.getName())))
            {
                if (sb.length() > 0)
                {
                    sb.append(", ");
                }
                sb.append(p.getName());
            }
        }
        return sb.toString();
    }
}
