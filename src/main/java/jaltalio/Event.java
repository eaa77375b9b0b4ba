package jaltalio;

/** Chart item of kind Event. */
public class Event extends TextElement
{
    public Event(String name, String text)
    {
        super(name, text);
    }
}
