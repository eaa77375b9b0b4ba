package jaltalio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The chain of elements leading from a root element down to one element of a model. */
public class NodePath implements PathNode
{
    private final Element root;
    private final List<Element> chain;

    /** @param chain the elements below the root, outermost first, ending with the addressed element */
    public NodePath(Element root, List<Element> chain)
    {
        this.root = root;
        this.chain = new ArrayList<>(chain);
    }

    public Element getRoot()
    {
        return root;
    }

    /** The addressed element; the root itself for a path of depth 0. */
    public Element getElement()
    {
        return chain.isEmpty() ? root : chain.get(chain.size() - 1);
    }

    /** Number of steps from the root down to the addressed element. */
    public int getDepth()
    {
        return chain.size();
    }

    /** The block addressed: the element itself, or the block holding an addressed subsystem. */
    public Block getBlock()
    {
        Element e = getElement();
        if (e instanceof Block)
        {
            return (Block) e;
        }
        return e instanceof Subsystem ? ((Subsystem) e).getBlock() : null;
    }

    /** The path one step further down, to the given child of the addressed element. */
    public NodePath append(Element child)
    {
        List<Element> longer = new ArrayList<>(chain);
        longer.add(child);
        return new NodePath(root, longer);
    }

    public List<Element> getElements()
    {
        return Collections.unmodifiableList(chain);
    }

    @Override
    public String[] getPathSegments()
    {
        List<String> names = new ArrayList<>();
        if (root != null)
        {
            names.add(root.getName());
        }
        for (Element e : chain)
        {
            if (!ModelUtils.isHiddenSegment(e))
            {
                names.add(e.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    /** Model path with "/" inside names doubled, e.g. "model/sub/a//b". */
    public String getPath()
    {
        StringBuilder sb = new StringBuilder();
        for (String s : getPathSegments())
        {
            if (sb.length() > 0)
            {
                sb.append('/');
            }
            sb.append(ModelUtils.escapeName(s));
        }
        return sb.toString();
    }

    /** Path as shown to users: plain names, line breaks flattened to spaces. */
    public String getDisplayPath()
    {
        return String.join("/", getPathSegments()).replaceAll("[\\r\\n]+", " ");
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NodePath && getPath().equals(((NodePath) o).getPath());
    }

    @Override
    public int hashCode()
    {
        return getPath().hashCode();
    }

    @Override
    public String toString()
    {
        return getDisplayPath();
    }
}
