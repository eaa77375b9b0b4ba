/*
 * Shows or hides the getting-started help of the start dialog by flipping its preference; the
 * help pane follows through its PaneVisibilityListener.
 */
package jaltalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpandAction implements ActionListener
{
    private final StartMergeDialog frame;

    ExpandAction(StartMergeDialog frame)
    {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Preferences.Setting visible = Preferences.getInstance().gettingStartedVisible;
        visible.setValue(!((Boolean) visible.getValue()).booleanValue());
        frame.updateExpandIcon();
    }
}
