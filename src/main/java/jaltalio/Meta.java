package jaltalio;

/** A meta element of the report's head. */
public class Meta extends HtmlTag
{
    public Meta()
    {
        super("meta");
    }
}
