/*
 * What the diff window knows about one node beyond its change: the attribute entries shown for it
 * and whether the user has marked it as audited.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ElementInfo
{
    private final List<AttributeEntry> attributes = new ArrayList<>();
    private boolean enabled;

    public Collection<AttributeEntry> getAttributes()
    {
        return attributes;
    }

    public void addAttribute(AttributeEntry entry)
    {
        attributes.add(entry);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
