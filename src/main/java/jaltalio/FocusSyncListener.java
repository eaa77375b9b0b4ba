/*
 * Repaints the opposite model tree when this one gains or loses focus, because that tree's
 * renderer draws its selection as focused while either tree has focus.
 */
package jaltalio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTree;

class FocusSyncListener implements FocusListener
{
    private final JTree other;

    FocusSyncListener(JTree other)
    {
        this.other = other;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        other.repaint();
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        other.repaint();
    }
}
