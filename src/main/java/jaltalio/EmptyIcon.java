/*
 * Transparent icon of a fixed size, used to keep icon slots and placeholders sized.
 */
package jaltalio;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

public class EmptyIcon implements Icon
{
    private final int width;
    private final int height;

    public EmptyIcon(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public EmptyIcon(Dimension size)
    {
        this(size.width, size.height);
    }

    /** An empty icon as wide and as high as the largest of the given icons. */
    public static EmptyIcon fitting(Icon... icons)
    {
        int w = 0;
        int h = 0;
        for (Icon icon : icons)
        {
            if (icon != null)
            {
                w = Math.max(w, icon.getIconWidth());
                h = Math.max(h, icon.getIconHeight());
            }
        }
        return new EmptyIcon(w, h);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // draws nothing
    }

    @Override
    public int getIconWidth()
    {
        return width;
    }

    @Override
    public int getIconHeight()
    {
        return height;
    }
}
