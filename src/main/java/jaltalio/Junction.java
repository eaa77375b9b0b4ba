package jaltalio;

/** Chart item of kind Junction. */
public class Junction extends TextElement
{
    public Junction(String name, String text)
    {
        super(name, text);
    }
}
