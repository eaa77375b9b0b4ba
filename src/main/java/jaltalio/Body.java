package jaltalio;

/** The body element of the report, wrapping the div with all sections. */
public class Body extends HtmlTag
{
    public Body(Div wrapper)
    {
        super("body");
        add(wrapper);
    }
}
