/*
 * Holds the ElementInfo of each diff node and tells its listeners when infos change.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ElementInfoRegistry
{
    private static final ElementInfoRegistry INSTANCE = new ElementInfoRegistry();

    /**
     * Keys are held weakly, so an entry drops out once its DiffNode is no longer reachable
     * elsewhere. getInfo then returns null for it, as for a node that was never registered.
     */
    private final Map<DiffNode, ElementInfo> infos = new WeakHashMap<>();
    private final List<ElementInfoListener> listeners = new ArrayList<>();

    public static ElementInfoRegistry getInstance()
    {
        return INSTANCE;
    }

    public synchronized ElementInfo getInfo(DiffNode node)
    {
        return infos.get(node);
    }

    public void putInfo(DiffNode node, ElementInfo info)
    {
        synchronized (this)
        {
            // Only the map update holds the lock, so listeners run without the registry locked. A
            // put is reported as an addition even when it replaces an existing info.
            infos.put(node, info);
        }
        fireChanged(Collections.singleton(node), Collections.emptySet());
    }

    public void removeInfo(DiffNode node)
    {
        synchronized (this)
        {
            infos.remove(node);
        }
        // Reported as a deletion even when the node had no info.
        fireChanged(Collections.emptySet(), Collections.singleton(node));
    }

    /** Tells listeners that the infos of the given nodes changed in place. */
    public void fireChanged(Collection<DiffNode> additions, Collection<DiffNode> deletions)
    {
        // Iterating over a copy lets a listener add or remove listeners while it is being notified
        // without breaking the loop.
        for (ElementInfoListener l : new ArrayList<>(listeners))
            l.applyCollectionChanges(additions, deletions);
    }

    public void addListener(ElementInfoListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(ElementInfoListener listener)
    {
        listeners.remove(listener);
    }
}
