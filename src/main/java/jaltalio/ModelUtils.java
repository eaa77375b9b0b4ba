package jaltalio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paths and kind checks on loaded model trees. A model is a SystemElement named after its file;
 * below it come blocks, lines and annotations, and a subsystem block holds its contents either as
 * children or through its Subsystem. Paths name the model first, e.g. "model/Controller/Gain";
 * a "/" inside a name is doubled.
 */
public final class ModelUtils
{
    private ModelUtils()
    {
    }

    /** The element one level up: its parent, or for a detached subsystem the block holding it. */
    static Element up(Element e)
    {
        if (e.getParent() != null)
        {
            return e.getParent();
        }
        return e instanceof Subsystem ? ((Subsystem) e).getBlock() : null;
    }

    /**
     * A system that adds no name to paths: the contents of a subsystem block (named by the block)
     * and the root system of a model (named by the model).
     */
    static boolean isHiddenSegment(Element e)
    {
        if (!(e instanceof Subsystem) || e instanceof SystemElement)
        {
            return false;
        }
        Element above = up(e);
        return above instanceof Block || above instanceof SystemElement;
    }

    static String escapeName(String name)
    {
        return name == null ? "" : name.replace("/", "//");
    }

    /** The path of the element from the model it belongs to; "" for null. */
    public static String getFullPath(Element element)
    {
        if (element == null)
        {
            return "";
        }
        return getNodePath(getRootSystem(element), element).getPath();
    }

    /**
     * The chain from root down to element. If root is not above element, the chain starts at the
     * topmost element reached.
     */
    public static NodePath getNodePath(Element root, Element element)
    {
        List<Element> chain = new ArrayList<>();
        Element e = element;
        while (e != null && e != root)
        {
            chain.add(e);
            e = up(e);
        }
        Element top = root;
        if (e == null && !chain.isEmpty())
        {
            top = chain.remove(chain.size() - 1);
        }
        Collections.reverse(chain);
        return new NodePath(top, chain);
    }

    public static String toPathString(NodePath path)
    {
        return path == null ? "" : path.getPath();
    }

    /** The model (SystemElement) the element belongs to; null if it belongs to none. */
    public static SystemElement getRootSystem(Element element)
    {
        for (Element e = element; e != null; e = up(e))
        {
            if (e instanceof SystemElement)
            {
                return (SystemElement) e;
            }
        }
        return null;
    }

    /** The root system of a model: the system right below the SystemElement. */
    public static boolean isRootSystem(Element element)
    {
        return element instanceof Subsystem && !(element instanceof SystemElement)
                && element.getParent() instanceof SystemElement;
    }

    /** A model or the root system of a model. */
    public static boolean isSystemElement(Element element)
    {
        return element instanceof SystemElement || isRootSystem(element);
    }

    /** The block's path from root, as engine string literal. */
    public static String getBlockPath(SystemElement root, Block block)
    {
        return PathEncoder.quote(toPathString(getNodePath(root, block)));
    }

    /** A system path as engine string literal. */
    public static String getPath(String systemPath)
    {
        return PathEncoder.quote(systemPath);
    }

    /** A name as engine string literal. */
    public static String formatName(String name)
    {
        return PathEncoder.quote(name);
    }

    /** The system directly containing the element, searched below root; null if there is none. */
    public static Element findParent(SystemElement root, Element element)
    {
        for (Element e = element == null ? null : up(element); e != null; e = up(e))
        {
            if (e instanceof Subsystem || e instanceof Block)
            {
                return e;
            }
            if (e == root)
            {
                break;
            }
        }
        return root;
    }

    /** Text naming the element in messages, e.g. "Block 'model/Gain'". */
    public static String describe(Element element)
    {
        if (element == null)
        {
            return "null";
        }
        return element.getTypeName() + " '" + getFullPath(element) + "'";
    }

    public static ModelElement toModelElement(Element element)
    {
        return element == null ? null : new ModelElement(element);
    }

    /** A block holding a system: it has a subsystem, contained blocks, or the SubSystem type. */
    public static boolean isSubsystem(Block block)
    {
        if (block == null)
        {
            return false;
        }
        if (block.getSubsystem() != null || "SubSystem".equals(block.getBlockType()))
        {
            return true;
        }
        for (Element child : block.getChildren())
        {
            if (child instanceof Block || child instanceof Subsystem)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the element is or stands for a subsystem. A block of unknown type is looked up in
     * the engine.
     */
    public static boolean isSubsystem(Element element, ModelApi api)
    {
        if (element instanceof Subsystem || element instanceof SubsystemReference)
        {
            return true;
        }
        if (!(element instanceof Block))
        {
            return false;
        }
        Block block = (Block) element;
        if (block.getBlockType() == null && api != null)
        {
            return "SubSystem".equals(api.getParameter(getFullPath(block), "BlockType"));
        }
        return isSubsystem(block);
    }

    /** A library link: LinkStatus resolved or implicit, or a ReferenceBlock set. */
    public static boolean isLinked(Block block)
    {
        String status = block.getParameterValue("LinkStatus");
        String ref = block.getParameterValue("ReferenceBlock");
        return "resolved".equals(status) || "implicit".equals(status) || (ref != null && !ref.isEmpty());
    }

    public static boolean isMasked(Block block)
    {
        return "on".equals(block.getParameterValue("Mask"));
    }

    /** A subsystem block whose Variant parameter is on. */
    public static boolean isVariantSubsystem(Block block)
    {
        return block != null && isSubsystem(block) && "on".equals(block.getParameterValue("Variant"));
    }

    /**
     * The engine handle of an annotation, found by its system's path and its text through the
     * sm_find_annotation script.
     */
    public static String getAnnotationHandle(Annotation annotation, ModelApi api) throws ModelException
    {
        Element system = findParent(getRootSystem(annotation), annotation);
        String[] fields = { getFullPath(system), annotation.getName() };
        api.runScript(new String[] { "sm_annotHandle" }, "sm_find_annotation", fields);
        String handle = api.getVariable("sm_annotHandle");
        if (handle == null || handle.isEmpty())
        {
            throw new ModelException("No annotation '" + annotation.getName() + "' in " + fields[0]);
        }
        return handle;
    }
}
