package jaltalio;

import org.w3c.dom.Element;

/**
 * One workspace variable (or variable field) whose value differs between the compared sides, as
 * written by sd_matDiff: &lt;conflict name=".." kind=".." base=".." target=".." contributor=".."/&gt;.
 * A side that lacks the variable has no attribute for it, and its value is null.
 */
public class WorkspaceConflict
{
    /** How the sides differ. */
    public enum Kind
    {
        /** Only the target changed the value (or added it). */
        TARGET,
        /** Only the contributor changed the value (or added it). */
        CONTRIBUTOR,
        /** Both sides changed it, to different values (or, without a base, the values differ). */
        CONFLICT;
    }

    private final String name;
    private final Kind kind;
    private final String baseValue;
    private final String targetValue;
    private final String contributorValue;

    public WorkspaceConflict(String name, Kind kind, String baseValue, String targetValue,
            String contributorValue)
    {
        this.name = name;
        this.kind = kind;
        this.baseValue = baseValue;
        this.targetValue = targetValue;
        this.contributorValue = contributorValue;
    }

    /** Reads one result element; with no base every difference counts as a conflict. */
    public static WorkspaceConflict fromElement(Element element, boolean baseAbsent)
    {
        String base = baseAbsent ? null : attribute(element, "base");
        String target = attribute(element, "target");
        String contributor = attribute(element, "contributor");
        Kind kind;
        if (baseAbsent)
        {
            kind = Kind.CONFLICT;
        }
        else
        {
            kind = Kind.valueOf(element.getAttribute("kind").toUpperCase());
        }
        return new WorkspaceConflict(element.getAttribute("name"), kind, base, target, contributor);
    }

    private static String attribute(Element element, String name)
    {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    public String getName()
    {
        return name;
    }

    public Kind getKind()
    {
        return kind;
    }

    public String getBaseValue()
    {
        return baseValue;
    }

    public String getTargetValue()
    {
        return targetValue;
    }

    public String getContributorValue()
    {
        return contributorValue;
    }

    @Override
    public String toString()
    {
        return name + " (" + kind + "): base=" + baseValue + ", target=" + targetValue
                + ", contributor=" + contributorValue;
    }
}
