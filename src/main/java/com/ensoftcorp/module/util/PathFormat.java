/*
 * Formats file paths for messages shown to the user.
 */
package com.ensoftcorp.module.util;

import java.io.File;

public final class PathFormat
{
    private PathFormat()
    {
    }

    public static String displayPath(File file)
    {
        return file == null ? "" : FileUtil.getPath(file);
    }
}
