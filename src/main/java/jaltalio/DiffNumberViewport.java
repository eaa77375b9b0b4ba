/*
 * Viewport of the diff-number column: never narrower than the widest number its tree shows.
 */
package jaltalio;

import java.awt.Dimension;

import javax.swing.JViewport;

class DiffNumberViewport extends JViewport
{
    @Override
    public Dimension getMinimumSize()
    {
        Dimension min = super.getMinimumSize();
        if (getView() != null)
            min.width = Math.max(min.width, getView().getPreferredSize().width);
        return min;
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension pref = super.getPreferredSize();
        pref.width = Math.max(pref.width, getMinimumSize().width);
        return pref;
    }
}
