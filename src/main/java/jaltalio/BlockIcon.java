/*
 * Draws a block picture at any width: the height is three quarters of the width, at least 1, and
 * from 32 pixels wide the block type's name is drawn centered, cut from its end until it fits.
 * setWidth changes the size used by the next size query and paint.
 */
package jaltalio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A drawn block picture: a white box with a dark border, three quarters as high as wide, with
 * the block type's name inside once the icon is wide enough to show text.
 */
public class BlockIcon implements Icon
{
    private static final int MIN_TEXT_WIDTH = 32;

    private final AttributeEntry entry;
    private int width;

    public BlockIcon(AttributeEntry entry, int width)
    {
        this.entry = entry;
        this.width = width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    @Override
    public int getIconWidth()
    {
        return width;
    }

    @Override
    public int getIconHeight()
    {
        // Width 32 gives 24; width 1 gives 0, which the max raises to 1.
        return Math.max(1, width * 3 / 4);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // Painting on a copy keeps the hint and font off the caller's Graphics; the copy is
        // disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int h = getIconHeight();
        g2.setColor(Color.WHITE);
        g2.fillRect(x, y, width - 1, h - 1);
        g2.setColor(Color.DARK_GRAY);
        g2.drawRect(x, y, width - 1, h - 1);
        if (width >= MIN_TEXT_WIDTH)
        {
            // The font is a third of the height, at least 8 points: width 48 gives height 36 and a
            // 12-point font.
            g2.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, h / 3)));
            FontMetrics fm = g2.getFontMetrics();
            String text = entry.getName();
            // Leaves two pixels on each side; at least one character is kept even when it is still
            // too wide.
            while (text.length() > 1 && fm.stringWidth(text) > width - 4)
            {
                text = text.substring(0, text.length() - 1);
            }
            // Centered across the width; the baseline sits halfway between ascent and descent,
            // which centers the text vertically.
            g2.drawString(text, x + (width - fm.stringWidth(text)) / 2,
                    y + (h + fm.getAscent() - fm.getDescent()) / 2);
        }
        g2.dispose();
    }
}
