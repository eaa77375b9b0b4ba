package jaltalio;

/** Chart item of kind Label. */
public class Label extends TextElement
{
    public Label(String name, String text)
    {
        super(name, text);
    }
}
