/*
 * One user-defined source of a comparison filter: a file path or command text, by kind.
 */
package jaltalio;

public final class ComparisonSource
{
    private final SourceKind kind;
    private final String value;

    public ComparisonSource(SourceKind kind, String value)
    {
        this.kind = kind;
        this.value = value == null ? "" : value;
    }

    public SourceKind getKind()
    {
        return kind;
    }

    /** The file path for File sources, the command text for Commands sources. */
    public String getValue()
    {
        return value;
    }

    public boolean isFile()
    {
        return kind == SourceKind.File;
    }
}
