package jaltalio;

/** A link from the report's head to an external stylesheet. */
public class StyleLink extends HtmlTag
{
    public StyleLink(String href)
    {
        super("link");
        setAttribute("rel", "stylesheet");
        setAttribute("type", "text/css");
        setAttribute("href", href);
    }
}
