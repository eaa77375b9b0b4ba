package jaltalio;

/**
 * A highlight style of the model editor: a hilite type name with foreground and background
 * colors. Its text form is the hilite type name that the engine functions take.
 */
public class HiliteColor
{
    private final String name;
    private final RgbColor foreground;
    private final RgbColor background;

    public HiliteColor(String name, RgbColor foreground, RgbColor background)
    {
        this.name = name;
        this.foreground = foreground;
        this.background = background;
    }

    public RgbColor getForeground()
    {
        return foreground;
    }

    public RgbColor getBackground()
    {
        return background;
    }

    /** The engine struct for HiliteAncestorsData; colors as [r g b] in the range 0 to 1. */
    public String getHiliteData()
    {
        return "struct('HiliteType', '" + name + "', 'ForegroundColor', " + vector(foreground)
                + ", 'BackgroundColor', " + vector(background) + ")";
    }

    private static String vector(RgbColor c)
    {
        return "[" + fraction(c.red) + " " + fraction(c.green) + " " + fraction(c.blue) + "]";
    }

    private static String fraction(int component)
    {
        return String.format(java.util.Locale.ROOT, "%.3f", component / 255.0);
    }

    @Override
    public String toString()
    {
        return name;
    }
}
