/*
 * Merges changes of the right model into the output model, as a user does through the center
 * column of the diff window, then checks the saved output and the merge counts. moveOver sends a
 * mouse-moved event to the middle of a node's row, and the first button then found in the center
 * tree is clicked to merge that row. mergeAll repeats this for every editable node, parents before
 * children. onApply writes the output model, which is read back and compared with the expected
 * lines as a set.
 */
package jaltalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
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
            // The window is shown so the center tree is laid out and its rows have bounds for
            // moveOver to aim at.
            window.setVisible(true);
            CenterTree center = Samples.find(window.getContentPane(), CenterTree.class).get(0);
            moveOver(center, Samples.node(window, "Gain"));
            Samples.find(center, JButton.class).get(0).doClick();
            moveOver(center, Samples.node(window, "Scope"));
            Samples.find(center, JButton.class).get(0).doClick();
            moveOver(center, Samples.node(window, "Scope"));
            // After Scope's merge, hovering its row again must not leave the center tree editing.
            assertFalse(center.isEditing());
            // One undo is taken before applying. The assertions below show the output keeping
            // Scope's lines and Gain ending NOT_EXECUTED, so Gain's merge is the one undone.
            EditorService.getInstance().getUndoManager().undo();
            window.onApply();
            return null;
        });
        // Expected output is the left model's lines without those starting with #, plus Scope's
        // block and parameter lines. Sets are compared, so line order and duplicates are not
        // checked.
        Set<String> expected = new TreeSet<>(Files.readAllLines(dir.resolve("demo_left.mdl")));
        expected.removeIf(record -> record.startsWith("#"));
        expected.addAll(List.of("block\tScope\tScope", "param\tScope\tNumInputPorts\t1"));
        assertEquals(expected, new TreeSet<>(Files.readAllLines(dir.resolve("demo_out.mdl"))));
        assertEquals(ExecutionStatus.NOT_EXECUTED,
                Samples.node(window, "Gain").getTargetResult().getResult().getStatus());
    }

    @Test
    void annotationsRenamedBlocksAndMovedLinesMergedThroughTheCenterColumnReachTheOutput() throws Exception
    {
        // Each pair is target text, then contributor text. The first pair moves a line's end from
        // C to D and changes the annotation. The second renames Gain1 to Amp inside S and replaces
        // the annotation with one owned by S.
        String[][] pairs = {
                { "block\tB\tGain\nblock\tC\tGain\nblock\tD\tGain\nline\t\tB\t1\tC\t1\nannotation\t\tnote one",
                        "block\tB\tGain\nblock\tC\tGain\nblock\tD\tGain\nline\t\tB\t1\tD\t1\nannotation\t\tnote two" },
                { "block\tS\tSubSystem\nblock\tIn1\tInport\nblock\tGain1\tGain\nparam\tGain1\tGain\t2\n"
                        + "line\t\tIn1\t1\tGain1\t1\nannotation\t\tgone",
                        "block\tS\tSubSystem\nblock\tIn1\tInport\nblock\tAmp\tGain\nparam\tAmp\tGain\t2\n"
                                + "line\t\tIn1\t1\tAmp\t1\nannotation\tS\tfresh" } };
        for (String[] models : pairs)
        {
            Files.writeString(dir.resolve("t.mdl"), models[0]);
            Files.writeString(dir.resolve("c.mdl"), models[1]);
            // Passing an output name, o, opens the window in merge mode.
            DiffTreeModel window = Samples.open(dir, "t", "c", "o");
            Samples.onEdt(() -> {
                window.setVisible(true);
                ModelDiffPanel panel = Samples.find(window.getContentPane(), ModelDiffPanel.class).get(0);
                // With the root row selected, expand all opens every row, so each node has a
                // visible row for moveOver.
                panel.getTargetTree().setSelectionRow(0);
                Samples.find(window.getContentPane(), JButton.class).stream()
                        .filter(b -> b.getAction() instanceof ExpandAllAction).findFirst().get().doClick();
                CenterTree center = Samples.find(window.getContentPane(), CenterTree.class).get(0);
                // the moved line first: one to a block that a later merge renames fails and stays
                mergeAll(center, Arrays.stream(window.getResult().getChildren())
                        .filter(n -> n.getChange().getElement() instanceof Line).findFirst().get());
                mergeAll(center, window.getResult());
                window.onApply();
                window.dispose();
                return null;
            });
            // After everything is merged, the output must hold exactly the contributor's lines.
            assertEquals(Set.of(models[1].split("\n")), new TreeSet<>(Files.readAllLines(dir.resolve("o.mdl"))));
            MergeStats stats = MergeStats.of(window.getResult());
            // Expected as ok, error, total: 2, 0, 2 for the first pair and 3, 1, 4 for the second.
            // The one error is the moved line, merged before the rename of its end block.
            assertEquals(pairs[0] == models ? List.of(2, 0, 2) : List.of(3, 1, 4),
                    List.of(stats.getChangesOk(), stats.getChangesErr(), stats.getChangesTotal()));
        }
    }

    /** Merges every row of the center column that offers a merge, in tree order. */
    private static void mergeAll(CenterTree center, DiffNode node)
    {
        // Only editable nodes get a click, but the recursion still visits every child, so changes
        // below a non-editable node are reached.
        if (NodeUtils.isEditable(node))
        {
            moveOver(center, node);
            Samples.find(center, JButton.class).get(0).doClick();
        }
        for (DiffNode child : node.getChildren())
        {
            mergeAll(center, child);
        }
    }

    /** Moves the mouse over the node's row of the center column, as a user does to merge it. */
    private static void moveOver(CenterTree center, DiffNode node)
    {
        // The row is found through the center model's path to the node, so the node must be on a
        // visible, expanded row. The event is aimed at the centre of that row.
        Rectangle r = center.getRowBounds(center.getRowForPath(((ElementTreeModel) center.getModel()).pathTo(node)));
        center.dispatchEvent(new MouseEvent(center, MouseEvent.MOUSE_MOVED, 0, 0, r.x + r.width / 2,
                r.y + r.height / 2, 0, false));
    }

    @Test
    void changeWhoseTargetBlockIsGoneFailsAndIsCountedAsError() throws Exception
    {
        DiffTreeModel window = Samples.open(dir, OperationMode.MERGE);
        // Deleting Gain from demo_out through the engine connection before applying leaves the
        // Gain change with no target block.
        MatlabConnector.connect(window.getConnectionInfo()).eval("sm_delete_element('demo_out/Gain');");
        DiffNode gain = Samples.node(window, "Gain");
        Samples.onEdt(() -> {
            window.applyNode(gain);
            return null;
        });
        assertEquals(ExecutionStatus.EXECUTED_WITH_ERROR, gain.getTargetResult().getResult().getStatus());
        assertEquals(1, MergeStats.of(window.getResult()).getChangesErr());
        // The failed merge counts as one error and leaves Gain's change state CHANGED.
        assertEquals(ChangeState.CHANGED, gain.getChange().getChangeState());
    }

    @Test
    void startDialogKeepsMergeLockedWithoutTeamLicence() throws Exception
    {
        // With every argument null and no team licence, the merge choice stays disabled and
        // comparison stays selected.
        StartMergeDialog dialog = Samples.onEdt(() -> new StartMergeDialog(null, null, null, null));
        assertFalse(dialog.mergeRadio.isEnabled());
        assertTrue(dialog.comparisonRadio.isSelected());
    }
}
