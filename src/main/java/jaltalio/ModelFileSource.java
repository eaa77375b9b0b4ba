package jaltalio;

import java.io.File;

/** A model chosen as a file on disk. */
public class ModelFileSource
{
    private final File file;

    public ModelFileSource(File file)
    {
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }

    /** Valid when the file exists as a regular file. */
    public boolean isValid()
    {
        return file != null && file.isFile();
    }
}
