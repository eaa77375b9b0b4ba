package jaltalio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** A file taking part in a comparison; a symbolic link shows the file it points to. */
public class FileElement extends Element
{
    private static final int SNIFF_BYTES = 8000;

    private final File file;

    public FileElement(File file)
    {
        super(file.getName());
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }

    public boolean isLink()
    {
        return Files.isSymbolicLink(file.toPath());
    }

    /** The element for the file the link points to; this element itself when it is no link. */
    public FileElement getLinkTarget() throws TaskException
    {
        if (!isLink())
        {
            return this;
        }
        try
        {
            Path target = Files.readSymbolicLink(file.toPath());
            return new FileElement(file.toPath().resolveSibling(target).toFile());
        }
        catch (IOException e)
        {
            throw new TaskException(e.getMessage(), e);
        }
    }

    /** Binary content: a NUL byte in the first 8000 bytes. Unreadable files count as binary. */
    public boolean isBinary()
    {
        try (InputStream in = Files.newInputStream(file.toPath()))
        {
            byte[] head = in.readNBytes(SNIFF_BYTES);
            for (byte b : head)
            {
                if (b == 0)
                {
                    return true;
                }
            }
            return false;
        }
        catch (IOException e)
        {
            return true;
        }
    }

    /** The file's text, read as UTF-8. */
    public String getText() throws TaskException
    {
        try
        {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new TaskException(e.getMessage(), e);
        }
    }
}
