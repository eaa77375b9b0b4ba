package jaltalio;

/** The title element of the report's head. */
public class Title extends HtmlTag
{
    public Title(Text text)
    {
        super("title");
        add(text);
    }
}
