/*
 * Undo step for a block update: built before the update runs, it has the engine keep a copy of the
 * block (with its connected lines when the IO numbers differ, as the update rewires them). Undo
 * restores that copy, the block's former name and the mapping, and resets the action; redo runs
 * the action again.
 */
package jaltalio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;

public class ReplaceUndoEdit extends AbstractUndoableEdit
{
    private final BlockMergeAction action;
    private final HashMap mapping;
    private final Set mappedBefore;
    private final String fullNamePath;
    private final ModelApi mapi;
    private final String oldName;
    private final String snapshot;

    public ReplaceUndoEdit(BlockMergeAction action, HashMap mapping, String fullNamePath, ModelApi mapi,
            boolean sameIONumber)
    {
        this.action = action;
        this.mapping = mapping;
        this.mappedBefore = new HashSet(mapping.keySet());
        this.fullNamePath = fullNamePath;
        this.mapi = mapi;
        this.oldName = action.sourceBlock.getName();
        mapi.runScript(new String[] { "retValue", "errorMsg", "snapshotName" }, "sm_snapshot_block",
                new String[] { PathEncoder.encode(fullNamePath), Boolean.toString(!sameIONumber) });
        ScriptRunner.checkResult(mapi, "sm_snapshot_block");
        this.snapshot = mapi.getVariable("snapshotName");
    }

    @Override
    public void undo()
    {
        super.undo();
        mapi.runScript(new String[] { "retValue", "errorMsg" }, "sm_restore_block",
                new String[] { PathEncoder.encode(snapshot), PathEncoder.encode(fullNamePath) });
        ScriptRunner.checkResult(mapi, "sm_restore_block");
        action.sourceBlock.setName(oldName);
        mapping.keySet().retainAll(mappedBefore);
        action.getStatus().reset();
        refresh();
    }

    @Override
    public void redo()
    {
        super.redo();
        action.execute(mapping, mapi, ExecutionMode.REDO_EXECUTION);
        refresh();
    }

    private void refresh()
    {
        DiffNode node = action.getElement();
        if (node != null)
        {
            node.refreshState();
        }
    }

    @Override
    public String getPresentationName()
    {
        return action.getLabel();
    }
}
