package jaltalio;

/**
 * The highlight styles for changed elements: eight taken from the change palette (plain elements
 * and the subsystem/line variant of each change kind) and two fixed ones for unchanged elements.
 */
public final class HiliteColors
{
    /** One configurable highlight style. */
    public static final class Entry
    {
        private final HiliteColor color;

        Entry(HiliteColor color)
        {
            this.color = color;
        }

        public HiliteColor getColor()
        {
            return color;
        }

        public String getHiliteData()
        {
            return color.getHiliteData();
        }
    }

    private static final RgbColor WHITE = new RgbColor(255, 255, 255);
    private static final RgbColor BLACK = new RgbColor(0, 0, 0);
    private static final RgbColor CONFLICT = new RgbColor(255, 140, 0);

    public static final Entry UNCHANGED = new Entry(new HiliteColor("sm_unchanged", BLACK, WHITE));
    public static final Entry UNCHANGED_SUBSYSTEM =
            new Entry(new HiliteColor("sm_unchanged_subsystem", BLACK, WHITE));

    private static final HiliteColors INSTANCE = new HiliteColors(ChangeColors.getInstance());

    public final Entry added;
    public final Entry deleted;
    public final Entry changed;
    public final Entry conflict;
    public final Entry addedSubsystem;
    public final Entry deletedSubsystem;
    public final Entry changedSubsystem;
    public final Entry conflictSubsystem;

    /** Plain elements get a light tint of the color as background; subsystems and lines keep white. */
    HiliteColors(ChangeColors palette)
    {
        added = plain("sm_added", palette.added);
        deleted = plain("sm_deleted", palette.deleted);
        changed = plain("sm_changed", palette.changed);
        conflict = plain("sm_conflict", CONFLICT);
        addedSubsystem = subsystem("sm_added_subsystem", palette.added);
        deletedSubsystem = subsystem("sm_deleted_subsystem", palette.deleted);
        changedSubsystem = subsystem("sm_changed_subsystem", palette.changed);
        conflictSubsystem = subsystem("sm_conflict_subsystem", CONFLICT);
    }

    public static HiliteColors getInstance()
    {
        return INSTANCE;
    }

    private static Entry plain(String name, RgbColor color)
    {
        return new Entry(new HiliteColor(name, color, tint(color)));
    }

    private static Entry subsystem(String name, RgbColor color)
    {
        return new Entry(new HiliteColor(name, color, WHITE));
    }

    /** The color mixed three parts white to one part color. */
    private static RgbColor tint(RgbColor c)
    {
        return new RgbColor((c.red + 3 * 255) / 4, (c.green + 3 * 255) / 4, (c.blue + 3 * 255) / 4);
    }
}
