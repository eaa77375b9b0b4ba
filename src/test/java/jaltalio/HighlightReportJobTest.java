/*
 * Checks what showing a change writes into the model files, and what the report's metrics table
 * holds. showElement is called on the event thread with a model role, and the file for that role
 * then gains lines starting with hilite, which hilites reads back. Samples.metrics renders the
 * report's metrics table with all white space removed. The last test swaps in a recording dialog
 * handler and restores the previous one in a finally block.
 */
package jaltalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ensoftcorp.product.simmerge.ComparisonSetup;
import com.ensoftcorp.product.simmerge.ComparisonType;
import com.ensoftcorp.product.simmerge.OperationMode;
import com.ensoftcorp.product.simmerge.SimMergeDocument;

/** Highlight and report job: colors reach the model files; HTML reports need a licensed edition. */
class HighlightReportJobTest
{
    @TempDir
    Path dir;

    /**
     * Returns the lines of dir/model.mdl that start with hilite, in file order; all other lines
     * are dropped.
     */
    private List<String> hilites(String model) throws Exception
    {
        return Files.readAllLines(dir.resolve(model + ".mdl")).stream().filter(r -> r.startsWith("hilite"))
                .collect(Collectors.toList());
    }

    @Test
    void selectedChangesAreColoredInTheirModels() throws Exception
    {
        DiffTreeModel window = Samples.open(dir, OperationMode.COMPARISON);
        Samples.onEdt(() -> {
            // The assertions below show Target highlights landing in the left model file and
            // Contributor highlights in the right one.
            window.showElement(Samples.node(window, "Gain"), ModelRole.Target);
            window.showElement(Samples.node(window, "Scope"), ModelRole.Contributor);
            return null;
        });
        // Gain is in both models and differs, so it is marked sm_changed; Scope is only in the
        // right model, so it is marked sm_added.
        assertEquals(List.of("hilite\tsm_changed\tblock\tGain"), hilites("demo_left"));
        assertEquals(List.of("hilite\tsm_added\tblock\tScope"), hilites("demo_right"));
    }

    @Test
    void twoWayComparisonCountsTargetOnlyAsDeletedInHighlightsAndReport() throws Exception
    {
        // demo_right as the target: its block Scope is only in the target
        SimMergeDocument doc = new SimMergeDocument(new ComparisonSetup(OperationMode.COMPARISON, ComparisonType.TWO_WAY),
                null, Samples.copy(dir, "demo_right").getPath(), Samples.copy(dir, "demo_left").getPath(), null, null,
                null, null, null, null, null, null, null, null);
        DiffTreeModel window = Samples.onEdt(() -> new DiffTreeModel(doc, true));
        Samples.onEdt(() -> {
            window.showElement(Samples.node(window, "Scope"), ModelRole.Target);
            window.showElement(Samples.node(window, "Gain"), ModelRole.Contributor);
            return null;
        });
        // With the roles swapped, Scope is now only in the target, so it is marked sm_deleted
        // instead of sm_added. The report counts it as one deletion and no addition.
        assertEquals(List.of("hilite\tsm_deleted\tblock\tScope"), hilites("demo_right"));
        assertEquals(List.of("hilite\tsm_changed\tblock\tGain"), hilites("demo_left"));
        String counts = Samples.metrics(window);
        assertTrue(counts.contains("<td>Added</td><td>0</td>"), counts);
        assertTrue(counts.contains("<td>Deleted</td><td>1</td>"), counts);
        assertTrue(counts.contains("<td>Changed</td><td>1</td>"), counts);
    }

    @Test
    void reportIsRefusedToTheUnlicensedEdition() throws Exception
    {
        DiffTreeModel window = Samples.open(dir, OperationMode.COMPARISON);
        List<String> warnings = new ArrayList<>();
        // The old handler is kept so the finally block can restore it even if writeReport throws;
        // otherwise later tests would keep recording dialogs instead of showing them.
        DialogHandlerBase previous = Samples.recordDialogs(warnings);
        try
        {
            Samples.onEdt(() -> {
                window.writeReport();
                return null;
            });
        }
        finally
        {
            MessageDialogs.setHandler(previous);
        }
        assertEquals(List.of("The licensed edition does not include HTML"), warnings);
        // Along with the warning, no report file may appear next to the model.
        assertFalse(Files.exists(dir.resolve("demo_left_report.html")));
    }
}
