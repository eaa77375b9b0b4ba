package jaltalio;

/** A named entry of the attribute registry: a block type or an attribute name. */
public class AttributeEntry
{
    private final String name;

    public AttributeEntry(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof AttributeEntry && ((AttributeEntry) o).name.equals(name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }
}
