package jaltalio;

/** Chart item of kind Trigger. */
public class Trigger extends TextElement
{
    public Trigger(String name, String text)
    {
        super(name, text);
    }
}
