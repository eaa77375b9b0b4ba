/*
 * Name-based identity of an element in the models being merged. Merge actions record a mapping
 * from the contributor name to the name an element got in the target, so later actions (lines
 * to a renamed block) find it through MergeUtils.findMappedName. The match, if known, pairs the
 * element with its counterpart.
 */
package jaltalio;

import java.util.Objects;

public class Mapping implements Identity
{
    private final String name;
    private final ElementMatch match;

    public Mapping(String name)
    {
        this(name, null);
    }

    public Mapping(String name, ElementMatch match)
    {
        this.name = name;
        this.match = match;
    }

    public String getName()
    {
        return name;
    }

    /** The matched pair; null when the element has no counterpart. */
    public ElementMatch getMatch()
    {
        return match;
    }

    @Override
    public String getKey()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Mapping && Objects.equals(name, ((Mapping) o).name);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(name);
    }

    @Override
    public String toString()
    {
        return name;
    }
}
