/*
 * Runs when the user picks where the merge output goes; the dialog updates the row strategies and
 * the output row's state.
 */
package jaltalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OtherFileRadioListener implements ActionListener
{
    private final StartMergeDialog frame;

    OtherFileRadioListener(StartMergeDialog frame)
    {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        frame.onOutputFileToggled();
    }
}
