package jaltalio;

/** A div element of the report; each report section builds one. */
public class Div extends HtmlTag
{
    public Div()
    {
        super("div");
    }

    public Div(String className)
    {
        this();
        setClassName(className);
    }
}
