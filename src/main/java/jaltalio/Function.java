package jaltalio;

/** Chart item of kind Function. */
public class Function extends TextElement
{
    public Function(String name, String text)
    {
        super(name, text);
    }
}
