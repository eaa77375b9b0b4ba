/*
 * A plain stand-in for MATLAB/Simulink, which cannot be had here. It is not MATLAB: it keeps a
 * base workspace of variables and the models loaded from small text files, evaluates the simple
 * command text the program sends (calls, assignments, string literals, cells) and answers the
 * functions and helper scripts the program calls from the loaded models. Merges change the loaded
 * models, save_system writes them back, and highlights are written to the model file at once.
 *
 * Model file format (name.mdl, the model's name is the file's base name), one record per line,
 * fields separated by tabs, paths relative to the model ("" is the model itself), "\n", "\t" and
 * "\\" escaped in values:
 *   block      path  BlockType
 *   param      path  name  value
 *   line       system  srcBlock  srcPort  dstBlock  dstPort
 *   annotation system  text
 *   hilite     color  block path | line system srcBlock srcPort | annotation system text
 * Lines starting with # are comments.
 */
package matlabstub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MatlabEngine
{
    private final Map<String, Object> variables = new HashMap<>();
    private final Map<String, Model> models = new LinkedHashMap<>();
    private final Map<String, Object> rootParameters = new LinkedHashMap<>();
    private final Map<String, Snapshot> snapshots = new HashMap<>();
    private String lastError = "";
    private int nextHandle = 1000;

    /** Evaluates command text; an error stops it, is kept for lasterr and is thrown. */
    public synchronized void eval(String command)
    {
        try
        {
            new Parser(command).statements();
        }
        catch (RuntimeException e)
        {
            lastError = e.getMessage() == null ? e.toString() : e.getMessage();
            // Failures surface as an unchecked IllegalStateException carrying the message; the
            // MATLAB engine's eval throws its checked MatlabExecutionException or
            // MatlabSyntaxException instead.
            throw new IllegalStateException(lastError, e);
        }
    }

    /** The variable's value as text; null when it does not exist. */
    public synchronized String getVariable(String name)
    {
        // Every value comes back as text, numbers and logicals included (3.0 gives "3", true gives
        // "1", a vector gives "[1 2]"); the MATLAB engine's getVariable returns the value in its
        // own Java type and does not answer a missing variable with null.
        return variables.containsKey(name) ? text(variables.get(name)) : null;
    }

    public synchronized void putVariable(String name, String value)
    {
        variables.put(name, value);
    }

    // ---------------------------------------------------------------- models

    private static class Block
    {
        String path;
        String type;
        final Map<String, String> params = new LinkedHashMap<>();
        final int handle;

        Block(String path, String type, int handle)
        {
            this.path = path;
            this.type = type;
            this.handle = handle;
        }
    }

    private static class Line
    {
        String system;
        String src;
        int srcPort;
        String dst;
        int dstPort;
        final int handle;

        Line(String system, String src, int srcPort, String dst, int dstPort, int handle)
        {
            this.system = system;
            this.src = src;
            this.srcPort = srcPort;
            this.dst = dst;
            this.dstPort = dstPort;
            this.handle = handle;
        }
    }

    private static class Note
    {
        String system;
        String text;
        final int handle;

        Note(String system, String text, int handle)
        {
            this.system = system;
            this.text = text;
            this.handle = handle;
        }
    }

    private static class Model
    {
        final String name;
        File file;
        final List<Block> blocks = new ArrayList<>();
        final List<Line> lines = new ArrayList<>();
        final List<Note> notes = new ArrayList<>();
        /** Highlight records: color, then the fields of the element as in the file. */
        final List<String[]> hilites = new ArrayList<>();
        boolean dirty;

        Model(String name, File file)
        {
            this.name = name;
            this.file = file;
        }
    }

    private static class Snapshot
    {
        /** The handle of the block the snapshot was taken of; a rename keeps it. */
        int handle;
        final List<Block> blocks = new ArrayList<>();
        final List<Line> lines = new ArrayList<>();
    }

    private Model load(String nameOrFile)
    {
        File file = new File(nameOrFile);
        String name = baseName(file.getName());
        Model model = models.get(name);
        if (model != null)
        {
            return model;
        }
        if (!file.isFile())
        {
            file = new File(nameOrFile + ".mdl");
        }
        if (!file.isFile())
        {
            throw new IllegalStateException("File or model not found: " + nameOrFile);
        }
        model = new Model(name, file.getAbsoluteFile());
        try
        {
            for (String record : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
            {
                if (record.isBlank() || record.startsWith("#"))
                {
                    continue;
                }
                String[] f = record.split("\t", -1);
                for (int i = 0; i < f.length; i++)
                {
                    f[i] = unescape(f[i]);
                }
                switch (f[0])
                {
                    case "block":
                        model.blocks.add(new Block(join(name, f[1]), f[2], nextHandle++));
                        break;
                    case "param":
                        block(model, join(name, f[1])).params.put(f[2], f[3]);
                        break;
                    case "line":
                        model.lines.add(new Line(join(name, f[1]), f[2], Integer.parseInt(f[3]), f[4],
                                Integer.parseInt(f[5]), nextHandle++));
                        break;
                    case "annotation":
                        model.notes.add(new Note(join(name, f[1]), f[2], nextHandle++));
                        break;
                    case "hilite":
                        String[] h = Arrays.copyOfRange(f, 1, f.length);
                        h[2] = join(name, h[2]);
                        model.hilites.add(h);
                        break;
                    default:
                        throw new IllegalStateException("Bad record in " + file + ": " + record);
                }
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read " + file + ": " + e.getMessage(), e);
        }
        models.put(name, model);
        return model;
    }

    private void save(Model model, File file, boolean hilitesOnly)
    {
        List<String> out = new ArrayList<>();
        if (hilitesOnly && file.isFile())
        {
            try
            {
                for (String record : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
                {
                    if (!record.startsWith("hilite\t"))
                    {
                        out.add(record);
                    }
                }
            }
            catch (IOException e)
            {
                throw new IllegalStateException("Cannot read " + file + ": " + e.getMessage(), e);
            }
        }
        else
        {
            for (Block b : model.blocks)
            {
                out.add(record("block", local(model, b.path), b.type));
                for (Map.Entry<String, String> p : b.params.entrySet())
                {
                    out.add(record("param", local(model, b.path), p.getKey(), p.getValue()));
                }
            }
            for (Line l : model.lines)
            {
                out.add(record("line", local(model, l.system), l.src, String.valueOf(l.srcPort), l.dst,
                        String.valueOf(l.dstPort)));
            }
            for (Note n : model.notes)
            {
                out.add(record("annotation", local(model, n.system), n.text));
            }
        }
        for (String[] h : model.hilites)
        {
            String[] f = h.clone();
            f[2] = local(model, f[2]);
            out.add("hilite\t" + record(f[0], Arrays.copyOfRange(f, 1, f.length)));
        }
        try
        {
            Files.write(file.toPath(), out, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot write " + file + ": " + e.getMessage(), e);
        }
    }

    private static String record(String kind, String... fields)
    {
        StringBuilder sb = new StringBuilder(escape(kind));
        for (String f : fields)
        {
            sb.append('\t').append(escape(f));
        }
        return sb.toString();
    }

    private static String escape(String s)
    {
        return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n");
    }

    private static String unescape(String s)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length())
            {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String baseName(String fileName)
    {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    private static String join(String system, String name)
    {
        return name.isEmpty() ? system : system + "/" + name;
    }

    private static String local(Model model, String path)
    {
        return path.equals(model.name) ? "" : path.substring(model.name.length() + 1);
    }

    /** Index of the "/" that separates a path's last name; "//" is a slash inside a name. */
    private static int lastSeparator(String path)
    {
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
        return last;
    }

    private static String parentOf(String path)
    {
        int i = lastSeparator(path);
        return i < 0 ? "" : path.substring(0, i);
    }

    private static String nameOf(String path)
    {
        return path.substring(lastSeparator(path) + 1).replace("//", "/");
    }

    private static String escapeName(String name)
    {
        return name.replace("/", "//");
    }

    private Model modelOf(String path)
    {
        int i = path.indexOf('/');
        String name = i < 0 ? path : path.substring(0, i);
        Model model = models.get(name);
        if (model == null)
        {
            throw new IllegalStateException("Model '" + name + "' is not loaded");
        }
        return model;
    }

    private Block findBlock(Model model, String path)
    {
        for (Block b : model.blocks)
        {
            if (b.path.equals(path))
            {
                return b;
            }
        }
        return null;
    }

    private Block block(Model model, String path)
    {
        Block b = findBlock(model, path);
        if (b == null)
        {
            throw new IllegalStateException("Invalid Simulink object name: " + path);
        }
        return b;
    }

    private Block block(String path)
    {
        return block(modelOf(path), path);
    }

    private static boolean isWithin(String path, String top)
    {
        return path.equals(top) || path.startsWith(top + "/") && path.length() > top.length() + 1
                && path.charAt(top.length() + 1) != '/';
    }

    private static String rebase(String path, String from, String to)
    {
        return path.equals(from) ? to : to + path.substring(from.length());
    }

    private String uniqueName(Model model, String system, String name)
    {
        String candidate = name;
        for (int n = 1; findBlock(model, join(system, escapeName(candidate))) != null; n++)
        {
            candidate = name + n;
        }
        return candidate;
    }

    /** Copies the block at from, with all inside it, into system as name; returns the copy. */
    private Block copyBlock(String from, String system, String name)
    {
        Model source = modelOf(from);
        Model target = modelOf(system);
        if (!system.equals(target.name))
        {
            block(target, system);
        }
        String to = join(system, escapeName(name));
        Block copy = null;
        for (Block b : new ArrayList<>(source.blocks))
        {
            if (isWithin(b.path, from))
            {
                Block c = new Block(rebase(b.path, from, to), b.type, nextHandle++);
                c.params.putAll(b.params);
                target.blocks.add(c);
                copy = copy == null ? c : copy;
            }
        }
        if (copy == null)
        {
            throw new IllegalStateException("Invalid Simulink object name: " + from);
        }
        for (Line l : new ArrayList<>(source.lines))
        {
            if (isWithin(l.system, from) && !l.system.equals(parentOf(from)))
            {
                target.lines.add(new Line(rebase(l.system, from, to), l.src, l.srcPort, l.dst, l.dstPort, nextHandle++));
            }
        }
        target.dirty = true;
        return copy;
    }

    /** The annotation at path (its system, then its text as the last name) where no block is; else null. */
    private Note annotationAt(String path)
    {
        Model model = modelOf(path);
        if (findBlock(model, path) == null)
        {
            for (Note n : model.notes)
            {
                if (n.system.equals(parentOf(path)) && n.text.equals(nameOf(path)))
                {
                    return n;
                }
            }
        }
        return null;
    }

    private void copyNote(Note note, String system)
    {
        Model target = modelOf(system);
        if (!system.equals(target.name))
        {
            block(target, system);
        }
        target.notes.add(new Note(system, note.text, nextHandle++));
        target.dirty = true;
    }

    /** Removes the block with all inside it and the lines at it. */
    private void deleteBlock(String path)
    {
        Model model = modelOf(path);
        block(model, path);
        String system = parentOf(path);
        String name = nameOf(path);
        model.blocks.removeIf(b -> isWithin(b.path, path));
        model.lines.removeIf(l -> isWithin(l.system, path)
                || l.system.equals(system) && (l.src.equals(name) || l.dst.equals(name)));
        model.notes.removeIf(n -> isWithin(n.system, path));
        model.dirty = true;
    }

    private int[] portCounts(Block block)
    {
        Model model = modelOf(block.path);
        int in = 0;
        int out = 0;
        if ("SubSystem".equals(block.type))
        {
            for (Block b : model.blocks)
            {
                if (parentOf(b.path).equals(block.path))
                {
                    in += "Inport".equals(b.type) ? 1 : 0;
                    out += "Outport".equals(b.type) ? 1 : 0;
                }
            }
            return new int[] { in, out };
        }
        String system = parentOf(block.path);
        String name = nameOf(block.path);
        for (Line l : model.lines)
        {
            if (l.system.equals(system))
            {
                out = l.src.equals(name) ? Math.max(out, l.srcPort) : out;
                in = l.dst.equals(name) ? Math.max(in, l.dstPort) : in;
            }
        }
        return new int[] { in, out };
    }

    // ---------------------------------------------------------------- functions

    private Object[] call(String function, List<Object> args, int nargout)
    {
        switch (function)
        {
            case "lasterr":
                if (!args.isEmpty())
                {
                    lastError = text(args.get(0));
                }
                return out(lastError);
            case "char":
                // Each argument is taken as one character code, and the codes are joined into one
                // string; MATLAB's char with several arguments builds a character array with one
                // row per argument.
                StringBuilder sb = new StringBuilder();
                for (Object a : args)
                {
                    sb.append((char) number(a));
                }
                return out(sb.toString());
            case "true":
                return out(Boolean.TRUE);
            case "false":
                return out(Boolean.FALSE);
            case "struct":
                Map<String, Object> struct = new LinkedHashMap<>();
                // Names and values are taken in pairs, and a trailing name without a value is
                // dropped without notice, where MATLAB's struct raises an error.
                for (int i = 0; i + 1 < args.size(); i += 2)
                {
                    struct.put(text(args.get(i)), args.get(i + 1));
                }
                return out(struct);
            case "load_system":
                load(arg(args, 0));
                return out();
            case "open_system":
                open(arg(args, 0));
                return out();
            case "bdIsLoaded":
                return out(models.containsKey(arg(args, 0)));
            case "close_system":
                // The model is dropped from memory at once, unsaved changes and all, and any
                // argument after the first is ignored; Simulink's close_system raises an error for
                // a model with unsaved changes unless a save flag is given.
                models.remove(baseName(new File(arg(args, 0)).getName()));
                return out();
            case "save_system":
                saveSystem(args);
                return out();
            case "get_param":
                return out(getParam(args.get(0), arg(args, 1)));
            case "set_param":
                setParam(args);
                return out();
            default:
                return script(function, args);
        }
    }

    /** Loads a model (by file or name) or checks that a block exists; there is no editor to show. */
    private void open(String nameOrPath)
    {
        if (new File(nameOrPath).isFile() || !nameOrPath.contains("/"))
        {
            load(nameOrPath);
        }
        else
        {
            block(nameOrPath);
        }
    }

    private void saveSystem(List<Object> args)
    {
        Model model = models.get(arg(args, 0));
        if (model == null)
        {
            throw new IllegalStateException("Model '" + arg(args, 0) + "' is not loaded");
        }
        File file = args.size() > 1 ? new File(arg(args, 1)) : model.file;
        save(model, file, false);
        model.dirty = false;
    }

    private Object getParam(Object object, String name)
    {
        if (object instanceof Double && number(object) == 0)
        {
            // An unknown root parameter gives an empty string here (and after set_param it gives
            // whatever was stored); Simulink raises an error for a parameter the root object does
            // not have.
            return rootParameters.getOrDefault(name, "");
        }
        String path = text(object);
        Model model = modelOf(path);
        if (path.equals(model.name))
        {
            // Only Name, FileName and Dirty are answered for a model; Simulink models have many
            // more parameters, which this stub rejects.
            switch (name)
            {
                case "Name":
                    return model.name;
                case "FileName":
                    return model.file.getPath();
                case "Dirty":
                    return model.dirty ? "on" : "off";
                default:
                    throw new IllegalStateException("Model has no parameter named '" + name + "'");
            }
        }
        Block b = block(model, path);
        switch (name)
        {
            case "Name":
                return nameOf(b.path);
            case "BlockType":
                return b.type;
            case "Handle":
                return (double) b.handle;
            case "Parent":
                return parentOf(b.path);
            default:
                String value = b.params.get(name);
                if (value == null)
                {
                    throw new IllegalStateException("Block '" + path + "' has no parameter named '" + name + "'");
                }
                return value;
        }
    }

    private void setParam(List<Object> args)
    {
        Object object = args.get(0);
        for (int i = 1; i + 1 < args.size(); i += 2)
        {
            String name = text(args.get(i));
            if (object instanceof Double && number(object) == 0)
            {
                // Any name is accepted and stored as given, without checking it against the
                // parameters the Simulink root object defines.
                rootParameters.put(name, args.get(i + 1));
            }
            else
            {
                setBlockParam(text(object), name, text(args.get(i + 1)));
            }
        }
    }

    private void setBlockParam(String path, String name, String value)
    {
        Model model = modelOf(path);
        Block b = block(model, path);
        if ("Name".equals(name))
        {
            String system = parentOf(path);
            String old = nameOf(path);
            String to = join(system, escapeName(value));
            if (findBlock(model, to) != null && !to.equals(path))
            {
                throw new IllegalStateException("A block named '" + value + "' already exists in " + system);
            }
            for (Block x : model.blocks)
            {
                x.path = isWithin(x.path, path) ? rebase(x.path, path, to) : x.path;
            }
            for (Line l : model.lines)
            {
                l.system = isWithin(l.system, path) ? rebase(l.system, path, to) : l.system;
                if (l.system.equals(system))
                {
                    l.src = l.src.equals(old) ? value : l.src;
                    l.dst = l.dst.equals(old) ? value : l.dst;
                }
            }
        }
        else if ("BlockType".equals(name))
        {
            // Simulink treats BlockType as read-only and rejects set_param on it; here it simply
            // changes the block's type.
            b.type = value;
        }
        else
        {
            // A parameter the block did not have is added rather than rejected, whereas Simulink's
            // set_param raises an error for a parameter the block does not define.
            b.params.put(name, value);
        }
        model.dirty = true;
    }

    /** The program's helper scripts; a script reports its own failure in errorMsg. */
    private Object[] script(String function, List<Object> args)
    {
        try
        {
            switch (function)
            {
                case "sm_export_model":
                    return out(exportModel(arg(args, 0)), "");
                case "sm_open_system_precondition":
                    Model open = models.get(arg(args, 0));
                    if (open != null && open.dirty)
                    {
                        return out("0", "Model '" + open.name + "' has unsaved changes");
                    }
                    return out("1", "");
                case "sm_copy_element":
                    String system = arg(args, 1);
                    Note note = annotationAt(arg(args, 0));
                    if (note != null)
                    {
                        copyNote(note, system);
                        return out("1", "", note.text);
                    }
                    String name = uniqueName(modelOf(system), system, nameOf(arg(args, 0)));
                    copyBlock(arg(args, 0), system, name);
                    return out("1", "", name);
                case "sm_delete_element":
                    Note gone = annotationAt(arg(args, 0));
                    if (gone != null)
                    {
                        modelOf(gone.system).notes.remove(gone);
                        modelOf(gone.system).dirty = true;
                    }
                    else
                    {
                        deleteBlock(arg(args, 0));
                    }
                    return out("1", "", "");
                case "sm_set_param":
                    Note annotation = annotationAt(arg(args, 0));
                    if (annotation != null && "Name".equals(arg(args, 1)))
                    {
                        annotation.text = arg(args, 2);
                        modelOf(annotation.system).dirty = true;
                    }
                    else
                    {
                        setBlockParam(arg(args, 0), arg(args, 1), arg(args, 2));
                    }
                    return out("1", "", "");
                case "sm_add_line":
                    addLine(args);
                    return out("1", "");
                case "sm_delete_line":
                    deleteLine(args);
                    return out("1", "", "");
                case "sm_replace_block":
                    return out("1", "", replaceBlock(arg(args, 1), arg(args, 0)));
                case "sm_overwrite_block":
                    return out("1", "", overwriteBlock(arg(args, 1), arg(args, 0), Boolean.parseBoolean(arg(args, 2))));
                case "sm_same_io_number":
                    boolean same = Arrays.equals(portCounts(block(arg(args, 0))), portCounts(block(arg(args, 1))));
                    return out(same ? "1" : "0", "");
                case "sm_snapshot_block":
                    return out("1", "", snapshot(arg(args, 0)));
                case "sm_restore_block":
                    restore(arg(args, 0), arg(args, 1));
                    return out("1", "");
                case "sm_line_handle":
                    return out(lineHandle(arg(args, 0), Integer.parseInt(arg(args, 1))));
                case "sm_find_annotation":
                    for (Note n : modelOf(arg(args, 0)).notes)
                    {
                        if (n.system.equals(arg(args, 0)) && n.text.equals(arg(args, 1)))
                        {
                            return out(String.valueOf(n.handle));
                        }
                    }
                    return out("");
                case "sm_hilite_element":
                    hilite(args.get(0), text(args.get(1)));
                    return out();
                case "sm_hilite_elements":
                    return out(hiliteAll(args.get(0)));
                case "sm_clear_colors":
                    clearColors(arg(args, 0));
                    return out();
                case "sm_export_colors":
                    exportColors(arg(args, 0), arg(args, 1));
                    return out();
                case "sm_import_colors":
                    importColors(arg(args, 0), arg(args, 1));
                    return out();
                default:
                    break;
            }
        }
        catch (IllegalStateException | IndexOutOfBoundsException | NumberFormatException e)
        {
            if (function.startsWith("sm_") && !function.startsWith("sm_hilite") && !function.endsWith("_colors")
                    && !function.equals("sm_line_handle"))
            {
                return out("0", String.valueOf(e.getMessage()), "");
            }
            throw e;
        }
        throw new IllegalStateException("Undefined function or variable '" + function + "'");
    }

    /** The loaded model in the file format, with full paths. */
    private String exportModel(String nameOrFile)
    {
        Model model = load(nameOrFile);
        StringBuilder sb = new StringBuilder();
        for (Block b : model.blocks)
        {
            sb.append(record("block", b.path, b.type)).append('\n');
            for (Map.Entry<String, String> p : b.params.entrySet())
            {
                sb.append(record("param", b.path, p.getKey(), p.getValue())).append('\n');
            }
        }
        for (Line l : model.lines)
        {
            sb.append(record("line", l.system, l.src, String.valueOf(l.srcPort), l.dst, String.valueOf(l.dstPort)))
                    .append('\n');
        }
        for (Note n : model.notes)
        {
            sb.append(record("annotation", n.system, n.text)).append('\n');
        }
        return sb.toString();
    }

    private void addLine(List<Object> args)
    {
        String system = arg(args, 0);
        Model model = modelOf(system);
        block(model, join(system, escapeName(arg(args, 1))));
        block(model, join(system, escapeName(arg(args, 3))));
        int dstPort = Integer.parseInt(arg(args, 4));
        for (Line l : model.lines)
        {
            if (l.system.equals(system) && l.dst.equals(arg(args, 3)) && l.dstPort == dstPort)
            {
                throw new IllegalStateException("The destination port " + arg(args, 3) + "/" + dstPort
                        + " already has a line connection");
            }
        }
        model.lines.add(new Line(system, arg(args, 1), Integer.parseInt(arg(args, 2)), arg(args, 3), dstPort,
                nextHandle++));
        model.dirty = true;
    }

    private void deleteLine(List<Object> args)
    {
        String system = arg(args, 0);
        Model model = modelOf(system);
        boolean removed = model.lines.removeIf(l -> l.system.equals(system) && l.src.equals(arg(args, 1))
                && String.valueOf(l.srcPort).equals(arg(args, 2)) && l.dst.equals(arg(args, 3))
                && String.valueOf(l.dstPort).equals(arg(args, 4)));
        if (!removed)
        {
            throw new IllegalStateException("No line from " + arg(args, 1) + "/" + arg(args, 2) + " to "
                    + arg(args, 3) + "/" + arg(args, 4) + " in " + system);
        }
        model.dirty = true;
    }

    /** Puts a copy of the source block, under the target's name, where the target block is; the lines at it stay. */
    private String replaceBlock(String source, String target)
    {
        Model model = modelOf(target);
        block(model, target);
        block(source);
        String system = parentOf(target);
        String old = nameOf(target);
        List<Line> kept = new ArrayList<>();
        for (Line l : model.lines)
        {
            if (l.system.equals(system) && (l.src.equals(old) || l.dst.equals(old)))
            {
                kept.add(l);
            }
        }
        deleteBlock(target);
        String name = uniqueName(model, system, old);
        copyBlock(source, system, name);
        for (Line l : kept)
        {
            l.src = l.src.equals(old) ? name : l.src;
            l.dst = l.dst.equals(old) ? name : l.dst;
            model.lines.add(l);
        }
        return name;
    }

    /**
     * Gives the target block the source block's type, parameters, contents and name (a free variant of
     * the name where another block of the system has it); returns the name.
     */
    private String overwriteBlock(String source, String target, boolean sameIO)
    {
        Model model = modelOf(target);
        Block t = block(model, target);
        Block s = block(source);
        int[] ports = portCounts(s);
        String system = parentOf(target);
        String name = nameOf(target);
        model.blocks.removeIf(b -> isWithin(b.path, target) && b != t);
        model.lines.removeIf(l -> isWithin(l.system, target));
        t.type = s.type;
        t.params.clear();
        t.params.putAll(s.params);
        Model sourceModel = modelOf(source);
        for (Block b : new ArrayList<>(sourceModel.blocks))
        {
            if (isWithin(b.path, source) && b != s)
            {
                Block c = new Block(rebase(b.path, source, target), b.type, nextHandle++);
                c.params.putAll(b.params);
                model.blocks.add(c);
            }
        }
        for (Line l : new ArrayList<>(sourceModel.lines))
        {
            if (isWithin(l.system, source) && !l.system.equals(parentOf(source)))
            {
                model.lines.add(new Line(rebase(l.system, source, target), l.src, l.srcPort, l.dst, l.dstPort,
                        nextHandle++));
            }
        }
        if (!sameIO && "SubSystem".equals(s.type))
        {
            model.lines.removeIf(l -> l.system.equals(system)
                    && (l.dst.equals(name) && l.dstPort > ports[0] || l.src.equals(name) && l.srcPort > ports[1]));
        }
        model.dirty = true;
        if (nameOf(source).equals(name))
        {
            return name;
        }
        String given = uniqueName(model, system, nameOf(source));
        setBlockParam(target, "Name", given);
        return given;
    }

    private String snapshot(String path)
    {
        Model model = modelOf(path);
        Snapshot snapshot = new Snapshot();
        snapshot.handle = block(model, path).handle;
        String system = parentOf(path);
        String name = nameOf(path);
        for (Block b : model.blocks)
        {
            if (isWithin(b.path, path))
            {
                Block c = new Block(b.path, b.type, b.handle);
                c.params.putAll(b.params);
                snapshot.blocks.add(c);
            }
        }
        for (Line l : model.lines)
        {
            if (isWithin(l.system, path) || l.system.equals(system) && (l.src.equals(name) || l.dst.equals(name)))
            {
                snapshot.lines.add(new Line(l.system, l.src, l.srcPort, l.dst, l.dstPort, l.handle));
            }
        }
        String key = "sm_snapshot_" + (nextHandle++);
        snapshots.put(key, snapshot);
        return key;
    }

    /**
     * Puts back the block that the snapshot of path holds in place of the block with its handle (where
     * a merge renamed it) or, without one, of what stands at path now.
     */
    private void restore(String key, String path)
    {
        Snapshot snapshot = snapshots.remove(key);
        if (snapshot == null)
        {
            throw new IllegalStateException("No snapshot " + key);
        }
        Model model = modelOf(path);
        Block now = findBlock(model, path);
        for (Block b : model.blocks)
        {
            now = b.handle == snapshot.handle ? b : now;
        }
        if (now != null)
        {
            deleteBlock(now.path);
        }
        String system = parentOf(path);
        model.lines.removeIf(l -> l.system.equals(system) && snapshot.lines.stream()
                .anyMatch(s -> s.system.equals(system) && s.dst.equals(l.dst) && s.dstPort == l.dstPort));
        model.blocks.addAll(snapshot.blocks);
        model.lines.addAll(snapshot.lines);
        model.dirty = true;
    }

    private String lineHandle(String blockPath, int port)
    {
        Model model = modelOf(blockPath);
        block(model, blockPath);
        for (Line l : model.lines)
        {
            if (l.system.equals(parentOf(blockPath)) && l.src.equals(nameOf(blockPath)) && l.srcPort == port)
            {
                return String.valueOf(l.handle);
            }
        }
        return "-1";
    }

    /** Records the color of a block (by path) or a line or annotation (by handle). */
    private void hilite(Object element, String color)
    {
        if (element instanceof Double)
        {
            int handle = (int) number(element);
            for (Model model : models.values())
            {
                for (Line l : model.lines)
                {
                    if (l.handle == handle)
                    {
                        setHilite(model, color, "line", l.system, l.src, String.valueOf(l.srcPort));
                        return;
                    }
                }
                for (Note n : model.notes)
                {
                    if (n.handle == handle)
                    {
                        setHilite(model, color, "annotation", n.system, n.text);
                        return;
                    }
                }
            }
            throw new IllegalStateException("Invalid handle " + text(element));
        }
        String path = text(element);
        Model model = modelOf(path);
        block(model, path);
        setHilite(model, color, "block", path);
    }

    private void setHilite(Model model, String color, String... element)
    {
        model.hilites.removeIf(h -> Arrays.equals(Arrays.copyOfRange(h, 1, h.length), element));
        String[] h = new String[element.length + 1];
        h[0] = color;
        System.arraycopy(element, 0, h, 1, element.length);
        model.hilites.add(h);
        save(model, model.file, true);
    }

    /** Colors each {color, kind, path, ...} entry; returns the elements that could not be colored. */
    private String hiliteAll(Object entries)
    {
        StringBuilder failed = new StringBuilder();
        for (Object e : (List<?>) entries)
        {
            List<?> entry = (List<?>) e;
            String color = text(entry.get(0));
            String path = text(entry.get(2));
            try
            {
                switch ((int) number(entry.get(1)))
                {
                    case 0:
                        hilite(path, color);
                        break;
                    case 1:
                        String system = parentOf(path);
                        Model model = modelOf(path);
                        block(model, path);
                        for (Line l : model.lines)
                        {
                            if (l.system.equals(system) && l.src.equals(nameOf(path)))
                            {
                                setHilite(model, color, "line", l.system, l.src, String.valueOf(l.srcPort));
                            }
                        }
                        break;
                    default:
                        Model m = modelOf(path);
                        Note note = m.notes.stream().filter(n -> n.system.equals(path) && n.text.equals(text(entry.get(3))))
                                .findFirst().orElseThrow(() -> new IllegalStateException("No annotation"));
                        setHilite(m, color, "annotation", note.system, note.text);
                        break;
                }
            }
            catch (IllegalStateException ex)
            {
                failed.append(failed.length() == 0 ? "" : ", ").append(path);
            }
        }
        return failed.toString();
    }

    private Model modelOfFile(String file)
    {
        File wanted = new File(file).getAbsoluteFile();
        for (Model model : models.values())
        {
            if (model.file.equals(wanted) || model.name.equals(file))
            {
                return model;
            }
        }
        throw new IllegalStateException("Model of '" + file + "' is not loaded");
    }

    private void clearColors(String file)
    {
        Model model = modelOfFile(file);
        model.hilites.clear();
        save(model, model.file, true);
    }

    private void exportColors(String modelName, String file)
    {
        List<String> out = new ArrayList<>();
        for (String[] h : modelOfFile(modelName).hilites)
        {
            out.add(record(h[0], Arrays.copyOfRange(h, 1, h.length)));
        }
        try
        {
            Files.write(new File(file).toPath(), out, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    private void importColors(String modelName, String file)
    {
        Model model = modelOfFile(modelName);
        model.hilites.clear();
        try
        {
            for (String record : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8))
            {
                String[] f = record.split("\t", -1);
                for (int i = 0; i < f.length; i++)
                {
                    f[i] = unescape(f[i]);
                }
                model.hilites.add(f);
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        save(model, model.file, true);
    }

    // ---------------------------------------------------------------- values

    private static Object[] out(Object... values)
    {
        return values;
    }

    private static String arg(List<Object> args, int i)
    {
        if (i >= args.size())
        {
            throw new IllegalStateException("Not enough input arguments");
        }
        return text(args.get(i));
    }

    private static double number(Object value)
    {
        if (value instanceof Double)
        {
            return (Double) value;
        }
        if (value instanceof Boolean)
        {
            return (Boolean) value ? 1 : 0;
        }
        try
        {
            return Double.parseDouble(text(value));
        }
        catch (NumberFormatException e)
        {
            throw new IllegalStateException("Not a number: " + text(value));
        }
    }

    private static String text(Object value)
    {
        if (value instanceof Double)
        {
            double d = (Double) value;
            return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        if (value instanceof Boolean)
        {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof double[])
        {
            StringBuilder sb = new StringBuilder("[");
            for (double d : (double[]) value)
            {
                sb.append(sb.length() > 1 ? " " : "").append(text(d));
            }
            return sb.append(']').toString();
        }
        return String.valueOf(value);
    }

    // ---------------------------------------------------------------- command text

    /** Statements: [a, b] = f(x); a = expr; f(x); with literals, [..] vectors, {..} cells. */
    private class Parser
    {
        private final String s;
        private int pos;

        Parser(String s)
        {
            this.s = s;
        }

        void statements()
        {
            while (true)
            {
                skipSpace();
                while (pos < s.length() && (s.charAt(pos) == ';' || s.charAt(pos) == ',' || s.charAt(pos) == '\n'))
                {
                    pos++;
                    skipSpace();
                }
                if (pos >= s.length())
                {
                    return;
                }
                statement();
            }
        }

        private void statement()
        {
            int start = pos;
            List<String> targets = new ArrayList<>();
            if (peek() == '[')
            {
                pos++;
                skipSpace();
                while (Character.isJavaIdentifierStart(peek()))
                {
                    targets.add(identifier());
                    skipSpace();
                    if (peek() == ',')
                    {
                        pos++;
                        skipSpace();
                    }
                }
                if (!(expect(']') && assignment()))
                {
                    targets.clear();
                    pos = start;
                }
            }
            else if (Character.isJavaIdentifierStart(peek()))
            {
                targets.add(identifier());
                if (!assignment())
                {
                    targets.clear();
                    pos = start;
                }
            }
            skipSpace();
            if (targets.size() > 1 || targets.isEmpty() && Character.isJavaIdentifierStart(peek()))
            {
                int callStart = pos;
                String function = identifier();
                skipSpace();
                if (peek() == '(' || !variables.containsKey(function))
                {
                    List<Object> args = peek() == '(' ? arguments() : new ArrayList<>();
                    Object[] results = call(function, args, targets.size());
                    if (results.length < targets.size())
                    {
                        throw new IllegalStateException("Too many output arguments for " + function);
                    }
                    for (int i = 0; i < targets.size(); i++)
                    {
                        variables.put(targets.get(i), results[i]);
                    }
                    return;
                }
                pos = callStart;
            }
            Object value = expression();
            if (!targets.isEmpty())
            {
                variables.put(targets.get(0), value);
            }
        }

        private boolean assignment()
        {
            skipSpace();
            if (peek() == '=' && (pos + 1 >= s.length() || s.charAt(pos + 1) != '='))
            {
                pos++;
                return true;
            }
            return false;
        }

        private boolean expect(char c)
        {
            skipSpace();
            if (peek() == c)
            {
                pos++;
                return true;
            }
            return false;
        }

        private Object expression()
        {
            skipSpace();
            char c = peek();
            if (c == '\'')
            {
                return literal();
            }
            if (c == '[' || c == '{')
            {
                boolean cell = c == '{';
                char close = cell ? '}' : ']';
                pos++;
                List<Object> items = new ArrayList<>();
                skipSpace();
                while (peek() != close)
                {
                    if (pos >= s.length())
                    {
                        throw new IllegalStateException("Unbalanced " + c);
                    }
                    items.add(expression());
                    skipSpace();
                    if (peek() == ',' || peek() == ';')
                    {
                        pos++;
                        skipSpace();
                    }
                }
                pos++;
                return cell ? items : matrix(items);
            }
            if (Character.isDigit(c) || c == '-' || c == '.')
            {
                int start = pos++;
                while (pos < s.length() && (Character.isLetterOrDigit(peek()) || peek() == '.' || peek() == '-'
                        && (s.charAt(pos - 1) == 'e' || s.charAt(pos - 1) == 'E')))
                {
                    pos++;
                }
                return Double.parseDouble(s.substring(start, pos));
            }
            if (Character.isJavaIdentifierStart(c))
            {
                String name = identifier();
                skipSpace();
                if (peek() == '(')
                {
                    return first(name, call(name, arguments(), 1));
                }
                if (variables.containsKey(name))
                {
                    return variables.get(name);
                }
                return first(name, call(name, new ArrayList<>(), 1));
            }
            throw new IllegalStateException("Parse error at '" + s.substring(pos) + "'");
        }

        private Object first(String function, Object[] results)
        {
            if (results.length == 0)
            {
                throw new IllegalStateException("Too many output arguments for " + function);
            }
            return results[0];
        }

        private Object matrix(List<Object> items)
        {
            boolean allNumbers = !items.isEmpty();
            for (Object item : items)
            {
                allNumbers &= item instanceof Double;
            }
            if (allNumbers)
            {
                double[] v = new double[items.size()];
                for (int i = 0; i < v.length; i++)
                {
                    v[i] = (Double) items.get(i);
                }
                return v;
            }
            StringBuilder sb = new StringBuilder();
            for (Object item : items)
            {
                sb.append(text(item));
            }
            return sb.toString();
        }

        private List<Object> arguments()
        {
            pos++;
            List<Object> args = new ArrayList<>();
            skipSpace();
            while (peek() != ')')
            {
                if (pos >= s.length())
                {
                    throw new IllegalStateException("Unbalanced (");
                }
                args.add(expression());
                skipSpace();
                if (peek() == ',')
                {
                    pos++;
                }
                skipSpace();
            }
            pos++;
            return args;
        }

        private String literal()
        {
            StringBuilder sb = new StringBuilder();
            pos++;
            while (true)
            {
                if (pos >= s.length())
                {
                    throw new IllegalStateException("Unterminated string");
                }
                char c = s.charAt(pos++);
                if (c == '\'')
                {
                    if (peek() != '\'')
                    {
                        return sb.toString();
                    }
                    pos++;
                }
                sb.append(c);
            }
        }

        private String identifier()
        {
            int start = pos;
            while (pos < s.length() && Character.isJavaIdentifierPart(s.charAt(pos)))
            {
                pos++;
            }
            return s.substring(start, pos);
        }

        private char peek()
        {
            return pos < s.length() ? s.charAt(pos) : '\0';
        }

        private void skipSpace()
        {
            while (pos < s.length() && (s.charAt(pos) == ' ' || s.charAt(pos) == '\t' || s.charAt(pos) == '\r'))
            {
                pos++;
            }
        }
    }
}
