package jaltalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ensoftcorp.product.simmerge.OperationMode;

/** Merge job: chosen changes of the right model go into the output model. */
class MergeJobTest
{
    @TempDir
    Path dir;

    @Test
    void changesMergedThroughTheCenterColumnAreSavedAndAnUndoneOneIsNot() throws Exception
    {
        DiffTreeModel window = Samples.open(dir, OperationMode.MERGE);
        Samples.onEdt(() -> {
            window.setVisible(true);
            CenterTree center = Samples.find(window.getContentPane(), CenterTree.class).get(0);
            moveOver(center, Samples.node(window, "Gain"));
            Samples.find(center, JButton.class).get(0).doClick();
            moveOver(center, Samples.node(window, "Scope"));
            Samples.find(center, JButton.class).get(0).doClick();
            moveOver(center, Samples.node(window, "Scope"));
            assertFalse(center.isEditing());
            EditorService.getInstance().getUndoManager().undo();
            window.onApply();
            return null;
        });
        Set<String> expected = new TreeSet<>(Files.readAllLines(dir.resolve("demo_left.mdl")));
        expected.removeIf(record -> record.startsWith("#"));
        expected.addAll(List.of("block\tScope\tScope", "param\tScope\tNumInputPorts\t1"));
        assertEquals(expected, new TreeSet<>(Files.readAllLines(dir.resolve("demo_out.mdl"))));
        assertEquals(ExecutionStatus.NOT_EXECUTED,
                Samples.node(window, "Gain").getTargetResult().getResult().getStatus());
    }

    /** Moves the mouse over the node's row of the center column, as a user does to merge it. */
    private static void moveOver(CenterTree center, DiffNode node)
    {
        Rectangle r = center.getRowBounds(center.getRowForPath(((ElementTreeModel) center.getModel()).pathTo(node)));
        center.dispatchEvent(new MouseEvent(center, MouseEvent.MOUSE_MOVED, 0, 0, r.x + r.width / 2,
                r.y + r.height / 2, 0, false));
    }

    @Test
    void changeWhoseTargetBlockIsGoneFailsAndIsCountedAsError() throws Exception
    {
        DiffTreeModel window = Samples.open(dir, OperationMode.MERGE);
        MatlabConnector.connect(window.getConnectionInfo()).eval("sm_delete_element('demo_out/Gain');");
        DiffNode gain = Samples.node(window, "Gain");
        Samples.onEdt(() -> {
            window.applyNode(gain);
            return null;
        });
        assertEquals(ExecutionStatus.EXECUTED_WITH_ERROR, gain.getTargetResult().getResult().getStatus());
        assertEquals(1, MergeStats.of(window.getResult()).getChangesErr());
        assertEquals(ChangeState.CHANGED, gain.getChange().getChangeState());
    }

    @Test
    void startDialogKeepsMergeLockedWithoutTeamLicence() throws Exception
    {
        StartMergeDialog dialog = Samples.onEdt(() -> new StartMergeDialog(null, null, null, null));
        assertFalse(dialog.mergeRadio.isEnabled());
        assertTrue(dialog.comparisonRadio.isSelected());
    }
}
