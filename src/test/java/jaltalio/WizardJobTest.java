/*
 * Exercises two ways to keep things out of a comparison. Element types can be typed into an
 * AttributePanel for FilterRules.ELEMENT_TYPES, and attributes can be picked in the
 * AttributeImportWizard and registered through ComparisonOptionsPanel.addRules. Both settings are
 * global and outlive a window, so each test undoes its setting in a finally block: the element
 * types are reset to empty, and the rule list is cut back to its earlier rules. After each
 * setting, a new comparison shows which differences drop to UNCHANGED.
 */
package jaltalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ensoftcorp.product.simmerge.ComparisonSetup;
import com.ensoftcorp.product.simmerge.ComparisonType;
import com.ensoftcorp.product.simmerge.OperationMode;
import com.ensoftcorp.product.simmerge.SimMergeDocument;
import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/** Wizard and filter job: chosen attributes and element types are left out of the next comparison. */
class WizardJobTest
{
    @TempDir
    Path dir;

    /**
     * Searches the tree depth first for the first ATTRIBUTE node whose XML name attribute equals
     * name. It returns that node's path, or null when no node matches.
     */
    private static TreePath find(TreeModel model, TreePath path, String name)
    {
        AttributeNode node = (AttributeNode) path.getLastPathComponent();
        // Other node kinds are never returned, only searched below.
        if (node.getKind() == NodeKind.ATTRIBUTE
                && name.equals(node.getNode().getAttributes().getNamedItem("name").getNodeValue()))
        {
            return path;
        }
        for (int i = 0; i < model.getChildCount(node); i++)
        {
            TreePath found = find(model, path.pathByAddingChild(model.getChild(node, i)), name);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static void click(AttributeImportWizard wizard, String key)
    {
        Samples.find(wizard, JButton.class).stream()
                .filter(b -> Messages.getString(key).equals(b.getText()))
                .findFirst().get().doClick();
    }

    @Test
    void elementTypesDroppedInTheAttributePanelAreNotCompared() throws Exception
    {
        try
        {
            Samples.onEdt(() -> {
                AttributePanel panel = new AttributePanel(FilterRules.ELEMENT_TYPES);
                // The input has blank padding and a doubled star. The assertion shows each line
                // trimmed and ** collapsed to one *.
                Samples.find(panel, JTextArea.class).get(0).setText(" Blo**ck \nLine");
                return null;
            });
            assertEquals(Set.of("Blo*ck", "Line"), FilterRules.ELEMENT_TYPES.getElementTypes());
            DiffTreeModel window = Samples.open(dir, OperationMode.COMPARISON);
            // With Blo*ck and Line among the filtered types, neither Gain nor Scope is compared.
            assertEquals(ChangeState.UNCHANGED, Samples.node(window, "Gain").getChange().getChangeState());
            assertEquals(ChangeState.UNCHANGED, Samples.node(window, "Scope").getChange().getChangeState());
            // a line whose end moved to a replacing block is not compared either, nor is an added
            // line counted by the status bar or the report
            String left = Files.writeString(dir.resolve("a.mdl"), "block\tIn\tInport\nblock\tGain\tGain\n"
                    + "line\t\tIn\t1\tGain\t1\n").toString();
            // The right model renames Gain to Amp, moves the line's end to Amp and adds a line
            // from Amp back to In.
            String right = Files.writeString(dir.resolve("b.mdl"), "block\tIn\tInport\nblock\tAmp\tGain\n"
                    + "line\t\tIn\t1\tAmp\t1\nline\t\tAmp\t1\tIn\t1\n").toString();
            SimMergeDocument doc = new SimMergeDocument(new ComparisonSetup(OperationMode.MERGE,
                    ComparisonType.TWO_WAY), null, left, right, null, null, null, dir.resolve("out.mdl").toString(),
                    null, null, null, null, null, null);
            DiffTreeModel lines = Samples.onEdt(() -> new DiffTreeModel(doc, true));
            // the line, unnamed, is found by its empty name
            assertEquals(ChangeState.UNCHANGED, Samples.node(lines, "").getChange().getChangeState());
            // Nothing is counted, neither by the merge stats nor by the report's Total row.
            assertEquals(0, MergeStats.of(lines.getResult()).getChangesTotal());
            assertTrue(Samples.metrics(lines).contains("<td>Total</td><td>0</td>"));
        }
        finally
        {
            // Resetting to an empty set keeps the filter from reaching later tests.
            FilterRules.ELEMENT_TYPES.setElementTypes(Set.of());
        }
    }

    @Test
    void attributeExcludedByTheWizardIsNoLongerReported() throws Exception
    {
        // A copy of the current rules, so the finally block can drop any rule this test adds.
        List<Rule> before = new ArrayList<>(RuleRegistry.getInstance().getRules());
        try
        {
            ImportSpec spec = Samples.onEdt(() -> {
                AttributeImportWizard wizard = new AttributeImportWizard();
                wizard.fileField.setText(Path.of("stubs/models/attributes.af").toAbsolutePath().toString());
                wizard.next();
                TreeModel model = wizard.attrTree.getModel();
                click(wizard, MessageKeys.af_import_add_all);
                // Add all puts six entries in the selected model. Position and LowerLimit are not
                // offered as attributes at all.
                assertEquals(6, wizard.selectedModel.size());
                assertNull(find(model, new TreePath(model.getRoot()), "Position"));
                assertNull(find(model, new TreePath(model.getRoot()), "LowerLimit"));
                click(wizard, MessageKeys.af_import_remove_all);
                // After remove all, only Gain is added, so the wizard's result names just Gain.
                wizard.attrTree.setSelectionPath(find(model, new TreePath(model.getRoot()), "Gain"));
                click(wizard, MessageKeys.af_import_add);
                wizard.next();
                wizard.finish();
                return wizard.getResult();
            });
            assertEquals(Set.of("Gain"), spec.names);
            // a file whose attributes lie in no attribute group loads them all the same
            Path block = Files.writeString(dir.resolve("block.af"),
                    "<Block name=\"Gain\"><Attribute name=\"Gain\"/></Block>");
            Samples.onEdt(() -> {
                AttributeImportWizard wizard = new AttributeImportWizard();
                wizard.fileField.setText(block.toString());
                TreeModel model = wizard.attrTree.getModel();
                assertEquals(1, model.getChildCount(model.getRoot()));
                return null;
            });
            // Once the rule is registered, the Gain parameter is ignored, so the Gain block turns
            // UNCHANGED while Scope stays CHANGED.
            ComparisonOptionsPanel.addRules(spec);
            DiffTreeModel window = Samples.open(dir, OperationMode.COMPARISON);
            assertEquals(ChangeState.UNCHANGED, Samples.node(window, "Gain").getChange().getChangeState());
            assertEquals(ChangeState.CHANGED, Samples.node(window, "Scope").getChange().getChangeState());
        }
        finally
        {
            // retainAll removes exactly the rules added since before was copied.
            RuleRegistry.getInstance().getRules().retainAll(before);
        }
    }
}
