/*
 * Stacks several icons on top of each other, the first one at the bottom; the size is the largest
 * width and height among them.
 */
package jaltalio;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class CompositeIcon implements Icon
{
    private final List<Icon> icons;

    public CompositeIcon(List<? extends Icon> icons)
    {
        this.icons = new ArrayList<>(icons);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        for (Icon icon : icons)
            if (icon != null)
                icon.paintIcon(c, g, x, y);
    }

    @Override
    public int getIconWidth()
    {
        int w = 0;
        for (Icon icon : icons)
            if (icon != null)
                w = Math.max(w, icon.getIconWidth());
        return w;
    }

    @Override
    public int getIconHeight()
    {
        int h = 0;
        for (Icon icon : icons)
            if (icon != null)
                h = Math.max(h, icon.getIconHeight());
        return h;
    }
}
