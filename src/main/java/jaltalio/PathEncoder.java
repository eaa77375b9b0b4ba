package jaltalio;

import java.io.File;

import com.ensoftcorp.module.util.FileNames;

/** Turns names, paths and files into the text form the model engine's commands take. */
public final class PathEncoder
{
    private PathEncoder()
    {
    }

    /** Text safe inside a single-quoted engine string: single quotes doubled. Null gives "". */
    public static String encode(String text)
    {
        return text == null ? "" : text.replace("'", "''");
    }

    /** The file's canonical path with "/" separators, encoded. */
    public static String encodeFile(File file)
    {
        return encode(FileNames.canonicalize(file).getPath().replace('\\', '/'));
    }

    /**
     * An engine string literal, e.g. it's -> 'it''s'. Line breaks cannot stand in a literal, so
     * text holding them becomes a concatenation: "a\nb" -> ['a' char(10) 'b'].
     */
    public static String quote(String text)
    {
        String[] lines = encode(text).split("\n", -1);
        if (lines.length == 1)
        {
            return "'" + lines[0] + "'";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < lines.length; i++)
        {
            if (i > 0)
            {
                sb.append(" char(10) ");
            }
            sb.append('\'').append(lines[i].replace("\r", "")).append('\'');
        }
        return sb.append(']').toString();
    }

    /** A file path as an engine string literal, with "/" separators. */
    public static String quotePath(String path)
    {
        return quote(path == null ? "" : path.replace('\\', '/'));
    }

    /** The name the engine gives the model stored in the file: its base name without extension. */
    public static String toModelName(File file)
    {
        return FileNames.removeExtension(file.getName());
    }

    /** A setting handed to the engine scripts, from the system property "jaltalio.&lt;key&gt;"; "" if unset. */
    public static String getSetting(String key)
    {
        return System.getProperty("jaltalio." + key, "");
    }
}
