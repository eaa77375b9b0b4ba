/*
 * Switches the start dialog between comparison and merge when a mode radio is clicked: stores the
 * mode in the preferences, flips the mode-only widgets, texts and row strategies, and redraws the
 * role highlight for the new mode.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.OperationMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OperationModeListener implements ActionListener
{
    private final StartMergeDialog frame;

    OperationModeListener(StartMergeDialog frame)
    {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        OperationMode mode = frame.mergeRadio.isSelected() ? OperationMode.MERGE : OperationMode.COMPARISON;
        frame.operationMode = mode;
        Preferences.getInstance().operationMode.setValue(mode.toString());
        frame.showPanelsFor(mode);
        frame.applyOperationMode(mode);
        frame.onOutputFileToggled();
        frame.labelHelper.reapplyHighlight();
    }
}
