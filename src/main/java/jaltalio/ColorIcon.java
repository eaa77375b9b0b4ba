/*
 * Icon filled with one solid colour, used for the colour bar of diff rows.
 */
package jaltalio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ColorIcon implements Icon
{
    private final int width;
    private final int height;
    private final Color color;

    /**
     * The size is fixed here and reported even when no colour is set.
     */
    public ColorIcon(int width, int height, Color color)
    {
        this.width = width;
        this.height = height;
        this.color = color;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // With no colour nothing is painted, but the icon still takes width by height, so rows
        // stay aligned.
        if (color == null)
            return;
        // The caller's Graphics colour is saved and restored because the same Graphics goes on to
        // paint the rest of the component.
        Color old = g.getColor();
        g.setColor(color);
        g.fillRect(x, y, width, height);
        g.setColor(old);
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
