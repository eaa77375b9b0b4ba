package jaltalio;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The known block types; reports write a block image for each of them. */
public final class AttributeRegistry
{
    private static final AttributeRegistry INSTANCE = new AttributeRegistry();

    private final Map<String, AttributeEntry> entries = new LinkedHashMap<>();

    private AttributeRegistry()
    {
        for (String type : new String[] { "Constant", "Gain", "Sum", "Product", "Inport", "Outport",
                "SubSystem", "Scope", "Integrator", "UnitDelay", "Switch", "Terminator", "Ground",
                "Mux", "Demux", "From", "Goto", "Reference" })
        {
            register(type);
        }
    }

    public static AttributeRegistry getInstance()
    {
        return INSTANCE;
    }

    public synchronized AttributeEntry register(String name)
    {
        return entries.computeIfAbsent(name, AttributeEntry::new);
    }

    /** The entry of the name, or null if it is not registered. */
    public synchronized AttributeEntry find(String name)
    {
        return entries.get(name);
    }

    public synchronized Set getEntries()
    {
        return new LinkedHashSet<>(entries.values());
    }
}
