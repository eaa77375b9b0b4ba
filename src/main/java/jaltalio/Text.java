package jaltalio;

import java.io.IOException;
import java.io.Writer;

/** A text node of the HTML report; the text is written with HTML special characters escaped. */
public class Text
{
    private final String text;

    public Text(String text)
    {
        this.text = text == null ? "" : text;
    }

    public String getText()
    {
        return text;
    }

    /** Writes the escaped text; text nodes take no indentation, so the indent is not used. */
    public void write(int indent, Writer w) throws IOException
    {
        w.write(escape(text));
    }

    static String escape(String s)
    {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray())
        {
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString()
    {
        return escape(text);
    }
}
