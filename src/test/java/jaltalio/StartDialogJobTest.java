/*
 * Runs the start dialog through a full round. With both model paths filled in, start is enabled;
 * clearing the left path disables it; a click hides the dialog and opens a diff window titled with
 * both file names. Cancelling that window disposes it and shows the dialog again with its paths
 * kept. A start on a file that is not a model keeps the dialog up and records one error through a
 * swapped dialog handler, which the finally block restores.
 */
package jaltalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKey;
import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/**
 * Start dialog job: the run button follows the model fields and starts the comparison; closing
 * the diff window, or a start on a file that is not a model, brings the dialog back; the latter
 * with an error message.
 */
class StartDialogJobTest
{
    @TempDir
    Path dir;

    @Test
    void chosenModelsStartTheComparisonAndAnEmptyLeftFieldBlocksIt() throws Exception
    {
        String left = Samples.copy(dir, "demo_left").getPath();
        String right = Samples.copy(dir, "demo_right").getPath();
        StartMergeDialog dialog = Samples.onEdt(() -> {
            StartMergeDialog d = new StartMergeDialog(null, null, null, null);
            d.setModelPath(Role.Left, left);
            d.setModelPath(Role.Right, right);
            return d;
        });
        // The start button is found by its localised label, so the lookup follows whatever text
        // Messages gives that key.
        JButton start = Samples.find(dialog.getContentPane(), JButton.class).stream()
                .filter(b -> Messages.getString(MessageKey.start_merge_dlg_start_button).equals(b.getText()))
                .findFirst().get();
        assertTrue(start.isEnabled());
        // Without an output path the output field stays inactive.
        assertFalse(dialog.outputField.isActive());
        Samples.onEdt(() -> {
            dialog.setModelPath(Role.Left, "");
            return null;
        });
        assertFalse(start.isEnabled());
        Samples.onEdt(() -> {
            dialog.setModelPath(Role.Left, left);
            start.doClick();
            return null;
        });
        assertFalse(dialog.isVisible());
        // The diff window is looked up among all frames as the visible DiffTreeModel.
        DiffTreeModel window = (DiffTreeModel) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof DiffTreeModel && f.isVisible()).findFirst().get();
        // The title is the left file name, then the right file name, joined by " / ".
        assertEquals("demo_left.mdl / demo_right.mdl", window.getTitle());
        Samples.onEdt(() -> {
            Samples.find(window.getContentPane(), JButton.class).stream()
                    .filter(b -> Messages.getString(MessageKeys.diff_cancel).equals(b.getText()))
                    .findFirst().get().doClick();
            return null;
        });
        // isVisible is read on the event thread, after the cancel click's work has run there.
        assertTrue(Samples.onEdt(dialog::isVisible));
        assertFalse(window.isDisplayable());
        assertEquals(left, dialog.getModelPath(Role.Left));
        assertTrue(start.isEnabled());
        // Plain text under a .mdl name, so the start fails on content rather than on the file
        // name.
        Path bad = Files.writeString(dir.resolve("bad.mdl"), "hello world\nthis is not a model\n");
        List<String> errors = new ArrayList<>();
        DialogHandlerBase previous = Samples.recordDialogs(errors);
        try
        {
            Samples.onEdt(() -> {
                dialog.setModelPath(Role.Right, bad.toString());
                start.doClick();
                return null;
            });
        }
        finally
        {
            MessageDialogs.setHandler(previous);
        }
        assertTrue(Samples.onEdt(dialog::isVisible));
        // Exactly one error is shown, and the bad path stays in the right field.
        assertEquals(1, errors.size());
        assertEquals(bad.toString(), dialog.getModelPath(Role.Right));
    }
}
