/*
 * Viewport of a narrow column: always exactly the given width, whatever its view wants.
 */
package jaltalio;

import java.awt.Dimension;

import javax.swing.JViewport;

class FixedWidthViewport extends JViewport
{
    private final int width;

    FixedWidthViewport(int width)
    {
        this.width = width;
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(width, super.getPreferredSize().height);
    }

    @Override
    public Dimension getMinimumSize()
    {
        return new Dimension(width, super.getMinimumSize().height);
    }
}
