/*
 * Creates an empty file, with any missing parent directories, for a merge output.
 */
package com.ensoftcorp.product.simmerge;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileCreator
{
    private static final Logger LOG = LoggerFactory.getLogger(FileCreator.class);

    private FileCreator()
    {
    }

    /** True when the file exists as a regular file afterwards. */
    public static boolean createFile(File file)
    {
        try
        {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs())
                return false;
            file.createNewFile();
            return file.isFile();
        }
        catch (IOException | SecurityException e)
        {
            LOG.warn("Unable to create " + file, e);
            return false;
        }
    }
}
