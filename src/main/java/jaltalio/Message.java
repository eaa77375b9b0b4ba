package jaltalio;

/** Chart item of kind Message. */
public class Message extends TextElement
{
    public Message(String name, String text)
    {
        super(name, text);
    }
}
