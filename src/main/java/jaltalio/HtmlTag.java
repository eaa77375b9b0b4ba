/*
 * Builds the report's markup as a tree: callers add child tags and Text nodes, and write
 * serializes the tree depth first. Each element goes on its own line with growing indentation,
 * while elements holding only text stay on a single line.
 */
package jaltalio;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** An element of the HTML report: a tag name, attributes and child elements or Text nodes. */
public class HtmlTag
{
    /** Elements written as an empty tag, such as meta and img. */
    private static final Set<String> VOID_TAGS = Set.of("meta", "link", "img", "br", "hr");

    private final String tag;
    /**
     * Attributes are written in insertion order; setting an existing name replaces its value but
     * keeps its first position.
     */
    private final Map<String, String> attributes = new LinkedHashMap<>();
    /**
     * The two add methods fill this list with HtmlTag and Text objects, and write casts each child
     * to one of these two types.
     */
    private final List<Object> children = new ArrayList<>();

    public HtmlTag(String tag)
    {
        this.tag = tag;
    }

    public HtmlTag(String tag, String text)
    {
        this(tag);
        add(new Text(text));
    }

    public String getTag()
    {
        return tag;
    }

    public void setAttribute(String name, String value)
    {
        attributes.put(name, value);
    }

    public String getAttribute(String name)
    {
        return attributes.get(name);
    }

    public void setId(String id)
    {
        setAttribute("id", id);
    }

    public void setClassName(String className)
    {
        setAttribute("class", className);
    }

    /**
     * Returns the child rather than this, so a caller can add a cell and then fill it, as in
     * tr.add(new HtmlTag("td")).
     */
    public HtmlTag add(HtmlTag child)
    {
        children.add(child);
        return child;
    }

    public void add(Text text)
    {
        children.add(text);
    }

    protected List<Object> getChildren()
    {
        return children;
    }

    /** Writes the element on its own lines, children indented by two spaces per level. */
    public void write(int indent, Writer w) throws IOException
    {
        String pad = " ".repeat(indent * 2);
        w.write(pad);
        w.write("<" + tag);
        for (Map.Entry<String, String> e : attributes.entrySet())
        {
            // A null value is written as an empty attribute, e.g. alt="".
            w.write(" " + e.getKey() + "=\"" + Text.escape(e.getValue() == null ? "" : e.getValue()) + "\"");
        }
        // Only void tags with no children close as " />"; an empty div still gets an opening and a
        // closing tag.
        if (children.isEmpty() && VOID_TAGS.contains(tag))
        {
            w.write(" />\n");
            return;
        }
        w.write(">");
        // allMatch is true for an empty list too, so an empty non-void element is written as
        // "<div></div>" on one line.
        if (children.stream().allMatch(c -> c instanceof Text))
        {
            writeInline(w);
        }
        else
        {
            w.write("\n");
            for (Object child : children)
            {
                if (child instanceof HtmlTag)
                {
                    ((HtmlTag) child).write(indent + 1, w);
                }
                else
                {
                    // Text mixed with child tags gets its own line, indented like a child element.
                    w.write(" ".repeat((indent + 1) * 2));
                    ((Text) child).write(indent + 1, w);
                    w.write("\n");
                }
            }
            w.write(pad);
        }
        w.write("</" + tag + ">\n");
    }

    /** Writes the children of an element holding text only, with no line breaks. */
    protected void writeInline(Writer w) throws IOException
    {
        for (Object child : children)
        {
            ((Text) child).write(0, w);
        }
    }
}
