package jaltalio;

/** The head element of the report, holding the collected head content. */
public class Head extends HtmlTag
{
    public Head(HeadContent content)
    {
        super("head");
        for (HtmlTag element : content.getElements())
        {
            add(element);
        }
    }
}
