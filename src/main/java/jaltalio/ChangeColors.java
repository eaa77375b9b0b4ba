package jaltalio;

/** The palette for added, deleted and changed elements in reports and icons. */
public class ChangeColors
{
    private static final ChangeColors INSTANCE = new ChangeColors();

    public RgbColor added = new RgbColor(0, 160, 0);
    public RgbColor deleted = new RgbColor(220, 0, 0);
    public RgbColor changed = new RgbColor(0, 90, 220);

    public static ChangeColors getInstance()
    {
        return INSTANCE;
    }
}
