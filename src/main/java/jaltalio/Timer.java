package jaltalio;

/** Chart item of kind Timer. */
public class Timer extends TextElement
{
    public Timer(String name, String text)
    {
        super(name, text);
    }
}
