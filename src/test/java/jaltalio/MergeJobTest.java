package jaltalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ensoftcorp.product.simmerge.OperationMode;

/** Merge job: chosen changes of the right model go into the output model. */
class MergeJobTest
{
    @TempDir
    Path dir;

    @Test
    void mergedChangesAreSavedAndAnUndoneOneIsNot() throws Exception
    {
        DiffTreeModel window = Samples.open(dir, OperationMode.MERGE);
        Samples.onEdt(() -> {
            window.applyNode(Samples.node(window, "Gain"));
            window.applyNode(Samples.node(window, "Scope"));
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
