package jaltalio;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/** An inline style element: optional stylesheet text followed by rules added one by one. */
public class StyleElement extends HtmlTag
{
    private String text = "";
    private final List<String> rules = new ArrayList<>();

    public StyleElement()
    {
        super("style");
    }

    public void setText(String text)
    {
        this.text = text == null ? "" : text;
    }

    /** Adds one rule; declarations are written in name order, e.g. ".a { color: red; }". */
    public void addRule(String selector, Properties declarations)
    {
        StringBuilder sb = new StringBuilder(selector).append(" {");
        for (String name : new TreeSet<>(declarations.stringPropertyNames()))
        {
            sb.append(' ').append(name).append(": ").append(declarations.getProperty(name)).append(';');
        }
        rules.add(sb.append(" }").toString());
    }

    /** CSS is written raw: escaping would break selectors such as "a > b". */
    @Override
    public void write(int indent, Writer w) throws IOException
    {
        String pad = " ".repeat(indent * 2);
        w.write(pad + "<style");
        String type = getAttribute("type");
        if (type != null)
        {
            w.write(" type=\"" + Text.escape(type) + "\"");
        }
        w.write(">\n");
        if (!text.isEmpty())
        {
            w.write(text.replace("</", "<\\/"));
            w.write("\n");
        }
        for (String rule : rules)
        {
            w.write(pad + "  " + rule + "\n");
        }
        w.write(pad + "</style>\n");
    }
}
