package jaltalio;

import java.io.File;

import com.ensoftcorp.module.util.FileNames;

/** A model system named by the file holding it: the system name is the file's base name. */
public final class SystemRef
{
    private final File file;

    private SystemRef(File file)
    {
        this.file = file;
    }

    public static SystemRef fromFile(File file)
    {
        return new SystemRef(file);
    }

    /** From a file path as the engine reports it (e.g. a system's FileName parameter); null gives "". */
    public static SystemRef fromPath(String path)
    {
        return new SystemRef(new File(path == null ? "" : path));
    }

    public String getName()
    {
        return FileNames.getBaseName(file);
    }

    public File getFile()
    {
        return file;
    }

    /** The file path. */
    @Override
    public String toString()
    {
        return file.getPath();
    }
}
