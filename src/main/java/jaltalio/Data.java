package jaltalio;

/** Chart item of kind Data. */
public class Data extends TextElement
{
    public Data(String name, String text)
    {
        super(name, text);
    }
}
