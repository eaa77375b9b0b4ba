package jaltalio;

/** A chart box grouping states and functions, described by its label text. */
public class Box extends TextElement
{
    public Box(String name, String text)
    {
        super(name, text);
    }
}
