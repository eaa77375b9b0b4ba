/*
 * Replaces a subsystem, linked or masked block of the target model as a whole with its
 * contributor counterpart (sm_replace_block), which also covers everything inside it. The
 * replacement keeps the target block's name where the script can; otherwise the block is renamed
 * and the status warns. The contributor path is mapped to the block's target path.
 */
package jaltalio;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

public class ReplaceBlockAction extends BlockMergeAction
{
    public ReplaceBlockAction(DiffNode node, File sourceFile, File targetFile, Block source, Block target,
            List parameters, List portmodes)
    {
        super(node, sourceFile, targetFile, MergeOption.UPDATE_IN_TARGET, source, target, parameters, portmodes);
        NodePath scope = ModelUtils.getNodePath(getSourceRoot(), source.getParent());
        label = sanitizeText(Messages.format(MessageKeys.merge_action_replace_block, source.getDisplayName(),
                target.getDisplayName(), scope.getDisplayPath(), describeScope(scope)));
    }

    @Override
    public boolean isRecursive()
    {
        return true;
    }

    @Override
    public void execute(HashMap mapping, ModelApi mapi, ExecutionMode mode)
    {
        prepare();
        NodePath resolved = ModelUtils.getNodePath(getSourceRoot(), sourceBlock);
        String oldName = ModelUtils.toPathString(resolved);
        String newName = ModelUtils.getFullPath(targetBlock);
        try
        {
            initialize(mapi);
            ReplaceUndoEdit undo = null;
            if (isUndoable() && mode == ExecutionMode.FIRST_TIME_EXECUTION)
            {
                undo = new ReplaceUndoEdit(this, mapping, getFullNamePath(mapi, sourceBlock), mapi, false);
            }
            String given = runMergeScript(mapi, "sm_replace_block", oldName, newName);
            status.setCode(StatusCode.EXECUTED_OK);
            if (!given.isEmpty() && !given.equals(sourceBlock.getName()))
            {
                status.setCode(StatusCode.EXECUTED_WITH_WARN);
                status.setMessage(Messages.format(MessageKeys.msg_warn_cyclic_name_dependency, sourceBlock.getName(),
                        targetBlock.getName(), resolved.getDisplayPath(), given));
                renameBlock(sourceBlock, given, resolved);
            }
            mapping.put(new Mapping(newName), new Mapping(ModelUtils.getFullPath(sourceBlock)));
            if (undo != null)
            {
                EditorService.getInstance().getUndoManager().addEdit(undo);
            }
        }
        catch (Exception e)
        {
            fail(ErrorType.BLOCK, oldName, newName, e);
        }
    }
}
