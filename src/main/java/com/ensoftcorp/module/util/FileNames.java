package com.ensoftcorp.module.util;

import java.io.File;
import java.io.IOException;

/** File name helpers. */
public final class FileNames
{
    private FileNames()
    {
    }

    /** The canonical form of the file, or its absolute form when it cannot be resolved. */
    public static File canonicalize(File file)
    {
        try
        {
            return file.getCanonicalFile();
        }
        catch (IOException e)
        {
            return file.getAbsoluteFile();
        }
    }

    /** The name without its last extension: "m.slx" -> "m", ".hidden" stays, "a.b.c" -> "a.b". */
    public static String removeExtension(String name)
    {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The file's name without directory and extension. */
    public static String getBaseName(File file)
    {
        return removeExtension(file.getName());
    }
}
