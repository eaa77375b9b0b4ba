/*
 * Shows or hides the start dialog's help pane when the getting-started preference changes, and
 * widens or narrows the dialog by the pane's width.
 */
package jaltalio;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PaneVisibilityListener implements ChangeListener
{
    private final StartMergeDialog frame;
    private final JComponent pane;

    PaneVisibilityListener(StartMergeDialog frame, JComponent pane)
    {
        this.frame = frame;
        this.pane = pane;
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        boolean visible = ((Boolean) Preferences.getInstance().gettingStartedVisible.getValue()).booleanValue();
        if (pane.isVisible() == visible)
            return;
        pane.setVisible(visible);
        int delta = visible ? pane.getPreferredSize().width : -pane.getPreferredSize().width;
        Dimension min = frame.getMinimumSize();
        frame.setMinimumSize(new Dimension(min.width + delta, min.height));
        frame.setSize(Math.max(frame.getWidth() + delta, min.width + delta), frame.getHeight());
        frame.validate();
    }
}
