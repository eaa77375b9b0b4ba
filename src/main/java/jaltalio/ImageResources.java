/*
 * Image files and icons of the program. Each image file lives in the images folder of the install
 * directory; a missing one is replaced by a blank 16x16 PNG placeholder written to a temporary
 * folder, so reports can still copy it.
 */
package jaltalio;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public final class ImageResources
{
    private static File placeholderDir;

    private ImageResources()
    {
    }

    public static synchronized File getFile(String name)
    {
        File file = new File(DesktopUi.getImagesDirectory(), name);
        if (file.isFile())
            return file;
        try
        {
            if (placeholderDir == null)
            {
                placeholderDir = Files.createTempDirectory("images").toFile();
                placeholderDir.deleteOnExit();
            }
            File blank = new File(placeholderDir, name);
            if (!blank.isFile())
            {
                ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", blank);
                blank.deleteOnExit();
            }
            return blank;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public static ImageIcon getIcon(String name)
    {
        return IconLoader.getIcon(name);
    }

    public static ImageIcon tint(ImageIcon icon, Color color)
    {
        Image image = Toolkit.getDefaultToolkit().createImage(
            DesktopUi.tintImage(icon.getImage().getSource(), color));
        return new ImageIcon(image, icon.getDescription());
    }

    public static ImageIcon getTintedIcon(String name, Color color)
    {
        return tint(getIcon(name), color);
    }
}
