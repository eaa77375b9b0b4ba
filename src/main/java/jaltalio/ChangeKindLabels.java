package jaltalio;

/** Words that name change kinds in report file names and CSS classes. */
public final class ChangeKindLabels
{
    private ChangeKindLabels()
    {
    }

    /** "addition", "deletion", "change" or "unchanged"; e.g. node_box_addition.png. */
    public static String suffix(ChangeKind kind)
    {
        switch (kind)
        {
            case ADDED:
                return "addition";
            case DELETED:
                return "deletion";
            case CHANGED:
                return "change";
            default:
                return "unchanged";
        }
    }
}
