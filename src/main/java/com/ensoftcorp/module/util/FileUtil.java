/*
 * File helpers: names, paths, copying, loading and recursive deletion.
 */
package com.ensoftcorp.module.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileUtil
{
    private static final Logger LOG = LoggerFactory.getLogger(FileUtil.class);

    private FileUtil()
    {
    }

    /** "diff.html" gives "diff"; a name without a dot, or starting with its only dot, is kept. */
    public static String removeExtension(String name)
    {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Deletes a file or a directory tree. With contentsOnly the directory itself stays.
     */
    public static void delete(File file, boolean contentsOnly) throws IOException
    {
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
                delete(child, false);
        }
        if (!contentsOnly && file.exists() && !file.delete())
            throw new IOException("Unable to delete " + getPath(file));
    }

    /** The canonical path, or the absolute path when it cannot be resolved. */
    public static String getPath(File file)
    {
        try
        {
            return file.getCanonicalPath();
        }
        catch (IOException e)
        {
            return file.getAbsolutePath();
        }
    }

    public static String getAbsolutePath(File file)
    {
        return getPath(file);
    }

    /** @throws java.io.UncheckedIOException when the copy fails */
    public static void copy(File source, File dest)
    {
        try
        {
            Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e)
        {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The file's bytes; an unreadable file gives an empty array and a warning. */
    public static byte[] load(File file)
    {
        try
        {
            return Files.readAllBytes(file.toPath());
        }
        catch (IOException e)
        {
            LOG.warn("Unable to read " + file, e);
            return new byte[0];
        }
    }

    /** Opens the existing file for writing without changing it, to catch locks the flags miss. */
    public static boolean canOpenForWriting(File file)
    {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw"))
        {
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
