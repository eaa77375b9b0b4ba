/*
 * Combines several icons into one. The constructor drops null entries and computes the combined
 * size once. paintIcon then draws the kept icons in their given order, moving x along by each
 * icon's width when horizontal, or y down by each icon's height when vertical.
 */
package jaltalio;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Paints several icons one after another, side by side or stacked vertically.
 */
public class TiledIcon implements Icon
{

  private final ArrayList<Icon> icons;
  private final int totalWidth;
  private final int totalHeight;
  private final boolean vertical;

  public TiledIcon(Icon ...icons){
    this(false, icons);
  }

  /**
   * Horizontal layout sums the widths and keeps the tallest height, and vertical layout does the
   * reverse. E.g. a 16x16 and a 6x20 icon side by side give 22x20. With no non-null icons the size
   * is 0x0.
   */
  public TiledIcon(boolean vertical, Icon ...icons){
    this.vertical = vertical;
    this.icons = new ArrayList<>(icons.length);
    int width = 0;
    int height = 0;

    if (vertical) {
      for (Icon icon : icons) {
        if (icon != null) {
          this.icons.add(icon);
          width = Math.max(width, icon.getIconWidth());
          height += icon.getIconHeight();
        }
      }
    } else {
      for (Icon icon : icons) {
        if (icon != null) {
          this.icons.add(icon);
          width += icon.getIconWidth();
          height = Math.max(height, icon.getIconHeight());
        }
      }
    }
    totalWidth = width;
    totalHeight = height;
  }

  public int getIconHeight() { return totalHeight; }
  public int getIconWidth() { return totalWidth; }

  /**
   * Offsets use each icon's current size while the totals were taken at construction, so they
   * agree only while the icons' sizes stay the same.
   */
  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (vertical) {
      for (Icon icon : icons) {
        icon.paintIcon(c, g, x, y);
        y += icon.getIconHeight();
      }
    } else {
      for (Icon icon : icons) {
        icon.paintIcon(c, g, x, y);
        x += icon.getIconWidth();
      }
    }
  }
}
