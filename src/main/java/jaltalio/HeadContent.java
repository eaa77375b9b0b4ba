package jaltalio;

import java.util.ArrayList;
import java.util.List;

/** The elements collected for the report's head, in the order they are added. */
public class HeadContent
{
    private final List<HtmlTag> elements = new ArrayList<>();

    public void add(HtmlTag element)
    {
        elements.add(element);
    }

    public List<HtmlTag> getElements()
    {
        return elements;
    }
}
