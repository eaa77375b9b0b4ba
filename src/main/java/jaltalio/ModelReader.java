/*
 * Runs the export script on the model file, which leaves newline-separated, tab-split records in
 * the variable sm_model and any failure text in errorMsg. The tree is then rebuilt from those
 * records in one pass. Two maps keyed by full path hold what earlier records created: systems (the
 * root and each subsystem, which can take children) and blocks (which receive parameters and line
 * ends). A record can therefore attach only to something an earlier record made. In paths '/'
 * separates levels and '//' stands for a slash inside a name, a rule parentOf and within both
 * keep.
 */
package jaltalio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Reads a model's element tree from the MATLAB session. */
public final class ModelReader
{
    private ModelReader()
    {
    }

    /**
     * Loads the model file and builds its tree: blocks (subsystem blocks holding their contents),
     * parameters, lines and annotations. A subsystem path limits the tree to that subsystem.
     *
     * @throws ModelException if the model cannot be loaded or read
     */
    public static SystemElement read(ModelApi api, File file, String subsystem) throws ModelException
    {
        String name = PathEncoder.toModelName(file);
        try
        {
            // A script failure that surfaces as IllegalStateException becomes a ModelException
            // with its cause. A non-empty errorMsg afterwards is the other failure path.
            api.runScript(new String[] { "sm_model", "errorMsg" }, "sm_export_model",
                    new String[] { PathEncoder.encodeFile(file) });
        }
        catch (IllegalStateException e)
        {
            throw new ModelException(e.getMessage(), e);
        }
        String error = api.getVariable("errorMsg");
        if (!error.isEmpty())
        {
            throw new ModelException(error);
        }
        SystemElement root = new SystemElement(name, file);
        // For example, model "m" with subsystem "a/b" gives the scope "m/a/b". A null or empty
        // subsystem scopes the whole model.
        String scope = subsystem == null || subsystem.isEmpty() ? name : name + "/" + subsystem;
        Map<String, Element> systems = new HashMap<>();
        Map<String, Block> blocks = new HashMap<>();
        systems.put(name, root);
        for (String record : api.getString("sm_model").split("\n"))
        {
            // A limit of -1 keeps trailing empty fields, so a record ending in an empty value
            // keeps its full field count.
            String[] f = record.split("\t", -1);
            for (int i = 0; i < f.length; i++)
            {
                f[i] = unescape(f[i]);
            }
            switch (f[0])
            {
                case "block":
                    Element owner = systems.get(parentOf(f[1]));
                    // The owner must already exist, and the block must lie inside the scope or be
                    // an ancestor of it, so the chain of subsystems down to the scope is built
                    // too. With scope "m/a/b", "m/a" passes as an ancestor, "m/a/b/c" passes as
                    // inside, and "m/x" is dropped, which also drops everything under it.
                    if (owner != null && (within(f[1], scope) || within(scope, f[1])))
                    {
                        // The name is the last path segment with '//' turned back into '/'. For
                        // example, "m/a//b" has parent "m" and name "a/b".
                        Block block = owner.addChild(new Block(f[1].substring(parentOf(f[1]).length() + 1)
                                .replace("//", "/"), f[2]));
                        blocks.put(f[1], block);
                        // Only SubSystem blocks register a Subsystem under their path, so only
                        // they can own later records.
                        if ("SubSystem".equals(f[2]))
                        {
                            Subsystem inner = new Subsystem(block.getName());
                            block.setSubsystem(inner);
                            systems.put(f[1], inner);
                        }
                    }
                    break;
                case "param":
                    // Parameters of blocks that were dropped or never read are ignored.
                    if (blocks.containsKey(f[1]))
                    {
                        blocks.get(f[1]).setParameter(f[2], f[3]);
                    }
                    break;
                case "line":
                    // The fields are system path, source name, source port, destination name and
                    // destination port. Names are escaped again to rebuild the block paths. The
                    // port fields must parse as integers, or parseInt throws
                    // NumberFormatException.
                    Block source = blocks.get(f[1] + "/" + ModelUtils.escapeName(f[2]));
                    Block destination = blocks.get(f[1] + "/" + ModelUtils.escapeName(f[4]));
                    // Unlike blocks, lines are taken only inside the scope, never in ancestors,
                    // and only when both ends are kept blocks.
                    if (systems.containsKey(f[1]) && within(f[1], scope) && source != null && destination != null)
                    {
                        systems.get(f[1]).addChild(new Line("",
                                new PortRef(new Port(source, Direction.OUT, Integer.parseInt(f[3]))),
                                new PortRef(new Port(destination, Direction.IN, Integer.parseInt(f[5])))));
                    }
                    break;
                case "annotation":
                    if (systems.containsKey(f[1]) && within(f[1], scope))
                    {
                        systems.get(f[1]).addChild(new Annotation(f[2], ElementType.TEXT));
                    }
                    break;
                default:
                    break;
            }
        }
        return root;
    }

    /** Undoes the record escapes (a backslash before n, t or a backslash) in one pass, left to right. */
    private static String unescape(String field)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < field.length(); i++)
        {
            char c = field.charAt(i);
            // A backslash at the end of the field is kept as it is. Any other escaped character
            // stands for itself, so "\\x" gives "x".
            if (c == '\\' && i + 1 < field.length())
            {
                char next = field.charAt(++i);
                sb.append(next == 'n' ? '\n' : next == 't' ? '\t' : next);
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean within(String path, String top)
    {
        // within("m/a/b", "m/a") is true. within("m/a//b", "m/a") is false, because that path
        // names the block "a/b" in m.
        return path.equals(top) || path.startsWith(top + "/") && !path.startsWith(top + "//");
    }

    private static String parentOf(String path)
    {
        // Skips each "//" pair, so "m/a//b" gives "m". A path without a separator gives "".
        int last = -1;
        for (int i = 0; i < path.length(); i++)
        {
            if (path.charAt(i) == '/')
            {
                if (i + 1 < path.length() && path.charAt(i + 1) == '/')
                {
                    i++;
                }
                else
                {
                    last = i;
                }
            }
        }
        return last < 0 ? "" : path.substring(0, last);
    }
}
