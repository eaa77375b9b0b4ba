/*
 * Hands out the program's icons by file name. Every image is a blank 16x16 placeholder.
 */
package jaltalio;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public final class IconLoader
{
	private IconLoader()
	{
	}

	public static ImageIcon getIcon(String name)
	{
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), name);
	}

	public static ImageIcon load(String name)
	{
		return getIcon(name);
	}
}
