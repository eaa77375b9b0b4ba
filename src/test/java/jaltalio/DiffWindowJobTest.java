/*
 * Drives the diff window over the two sample models, demo_left and demo_right, which Samples
 * copies into a fresh folder for each test. Each test builds a window through Samples.open or a
 * hand-built SimMergeDocument, then reads its result tree, its Swing trees and buttons, or its
 * status bar. Swing work goes through Samples.onEdt, so selections, clicks and row counts are made
 * and read on the event dispatch thread. Across the tests the expected differences are Gain, with
 * a changed parameter, and Scope, which is added.
 */
package jaltalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ensoftcorp.product.simmerge.ComparisonSetup;
import com.ensoftcorp.product.simmerge.ComparisonType;
import com.ensoftcorp.product.simmerge.OperationMode;
import com.ensoftcorp.product.simmerge.SimMergeDocument;

/** Compare job and diff window: two sample models that differ in one block and one parameter. */
class DiffWindowJobTest
{
    /**
     * JUnit gives each test a new folder, so copied models and any files the window writes never
     * carry over between tests.
     */
    @TempDir
    Path dir;

    @Test
    void comparisonShowsTheAddedBlockAndTheChangedParameterOnly() throws Exception
    {
        DiffTreeModel window = Samples.open(dir, OperationMode.COMPARISON);
        List<String> changed = new ArrayList<>();
        // Collects each node whose state is not UNCHANGED, in the order TreeWalker visits them.
        // Each entry is the element name plus whether the change is an addition.
        TreeWalker.walk(window.getResult(), new TreeVisitor()
        {
            @Override
            public VisitResult visitNode(DiffNode node)
            {
                if (node.getChange().getChangeState() != ChangeState.UNCHANGED)
                {
                    changed.add(node.getChange().getElement().getName() + " " + node.getChange().isAddition());
                }
                // WALK_CHILDREN keeps the walk descending, so changes nested below other nodes are
                // collected as well.
                return VisitResult.WALK_CHILDREN;
            }

            @Override
            public VisitResult visitNodeAfterChildren(DiffNode node)
            {
                return VisitResult.WALK_CHILDREN;
            }
        });
        assertEquals(List.of("Gain false", "Scope true"), changed);
        // Only the Gain parameter differs on the Gain block, so the changed-attribute list prints
        // as a single entry.
        assertEquals("[Gain]", ((ElementChange) Samples.node(window, "Gain").getChange()).getChangedAttributes().toString());
    }

    @Test
    void comparisonLimitedToASubsystemLeavesOutTheDifferencesAroundIt() throws Exception
    {
        // The two "Ctrl" arguments, which Samples.open never passes, are what narrow the
        // comparison. The result root then holds only the Ctrl node and no change, although the
        // full models differ in Gain and Scope.
        SimMergeDocument doc = new SimMergeDocument(
                new ComparisonSetup(OperationMode.COMPARISON, ComparisonType.TWO_WAY), null,
                Samples.copy(dir, "demo_left").getPath(), Samples.copy(dir, "demo_right").getPath(), null, "Ctrl",
                "Ctrl", null, null, null, null, null, null, null);
        DiffTreeModel window = Samples.onEdt(() -> new DiffTreeModel(doc, true));
        DiffNode[] children = window.getResult().getChildren();
        assertEquals(1, children.length);
        assertEquals("Ctrl", children[0].getChange().getElement().getName());
        assertEquals(0, MergeStats.of(window.getResult()).getChangesTotal());
    }

    @Test
    void treesExpandCollapseAndKeepTheirSelectionInStep() throws Exception
    {
        DiffTreeModel window = Samples.open(dir, OperationMode.COMPARISON);
        Samples.onEdt(() -> {
            List<JTree> trees = Samples.find(window.getContentPane(), JTree.class);
            // The ModelTree is the one driven directly; the other trees are expected to follow it.
            JTree target = trees.stream().filter(t -> t instanceof ModelTree).findFirst().get();
            JButton expand = Samples.find(window.getContentPane(), JButton.class).stream()
                    .filter(b -> b.getAction() instanceof ExpandAllAction).findFirst().get();
            JButton collapse = Samples.find(window.getContentPane(), JButton.class).stream()
                    .filter(b -> b.getAction() instanceof CollapseAllAction).findFirst().get();
            target.setSelectionRow(0);
            expand.doClick();
            int expanded = target.getRowCount();
            collapse.doClick();
            assertTrue(target.getRowCount() < expanded, expanded + " rows after expand all");
            target.setSelectionRow(0);
            expand.doClick();
            // Expanding again after the collapse must give exactly the first row count, so expand
            // all is repeatable.
            assertEquals(expanded, target.getRowCount());

            // Row 2 is where Gain sits, as the left-field check below confirms.
            target.setSelectionRow(2);
            for (JTree other : trees)
            {
                // Only trees with the same row count and a selection are compared; trees of
                // another shape are skipped rather than failed.
                if (other.getRowCount() == expanded && other.getSelectionPath() != null)
                {
                    assertEquals(target.getSelectionPath().getLastPathComponent(),
                            other.getSelectionPath().getLastPathComponent());
                }
            }
            // At least two other trees must have taken up the selection, so the loop above cannot
            // pass by skipping every tree.
            assertTrue(trees.stream().filter(t -> t != target && t.getSelectionPath() != null).count() >= 2);
            ModelFieldsPanel fields = Samples.find(window.getContentPane(), ModelFieldsPanel.class).get(0);
            assertEquals("Gain", fields.getField(Role.Left).getPath());
            return null;
        });
    }

    @Test
    void nextAndPreviousDifferenceSelectTheChangedRowsInTreeOrder() throws Exception
    {
        DiffTreeModel window = Samples.open(dir, OperationMode.COMPARISON);
        List<String> seen = Samples.onEdt(() -> {
            ModelDiffPanel panel = Samples.find(window.getContentPane(), ModelDiffPanel.class).get(0);
            ModelFieldsPanel fields = Samples.find(window.getContentPane(), ModelFieldsPanel.class).get(0);
            List<String> rows = new ArrayList<>();
            // Next, next, then previous. The expected list shows the first difference at row 2
            // (Gain), the second at row 5 (Scope), and previous stepping back to row 2.
            for (JButton button : List.of(panel.getNextButton(), panel.getNextButton(), panel.getPrevButton()))
            {
                button.doClick();
                // Each entry pairs the target tree's selected row with the right field's path, so
                // the selection and the field update are checked together.
                rows.add(panel.getTargetTree().getSelectionRows()[0] + " " + fields.getField(Role.Right).getPath());
            }
            return rows;
        });
        assertEquals(List.of("2 Gain", "5 Scope", "2 Gain"), seen);
    }

    @Test
    void statusBarCountsTheChangesAndTheMergedOnes() throws Exception
    {
        // Merge mode is needed here because the status bar shows merged changes against the total.
        DiffTreeModel window = Samples.open(dir, OperationMode.MERGE);
        StatusBar bar = Samples.find(window.getContentPane(), StatusBar.class).get(0);
        // 0/2 means none of the two changes is merged yet; the label texts are printed if the
        // check fails.
        assertTrue(texts(bar).contains("0/2:"), texts(bar).toString());
        Samples.onEdt(() -> {
            // Applying the Gain node must raise the count to 1/2.
            window.applyNode(Samples.node(window, "Gain"));
            return null;
        });
        assertTrue(texts(bar).contains("1/2:"), texts(bar).toString());
    }

    /**
     * Gathers the text of every JLabel anywhere below the bar, in component order.
     */
    private static List<String> texts(StatusBar bar)
    {
        List<String> texts = new ArrayList<>();
        for (JLabel label : Samples.find(bar, JLabel.class))
        {
            texts.add(label.getText());
        }
        return texts;
    }
}
