package jaltalio;

/** The html element of the report: head then body. */
public class HtmlDocument extends HtmlTag
{
    public HtmlDocument(Head head, Body body)
    {
        super("html");
        add(head);
        add(body);
    }
}
