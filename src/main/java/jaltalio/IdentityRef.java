/*
 * Wraps a path string as an Identity whose equality and hash depend on the key alone.
 */
package jaltalio;

import java.util.Objects;

/** Identity given by an element path. */
public class IdentityRef implements Identity
{
    private final String key;

    public IdentityRef(String key)
    {
        this.key = key;
    }

    public IdentityRef(NodePath path)
    {
        this(path.getPath());
    }

    @Override
    public String getKey()
    {
        return key;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equal to any Identity with the same key, not only another IdentityRef; two null keys are
        // equal too.
        return o instanceof Identity && Objects.equals(key, ((Identity) o).getKey());
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(key);
    }

    @Override
    public String toString()
    {
        return key;
    }
}
