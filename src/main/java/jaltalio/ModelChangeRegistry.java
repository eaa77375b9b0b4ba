/*
 * Tells registered views when merge actions change nodes of the output model or when the whole
 * tree must be refreshed.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.List;

public final class ModelChangeRegistry
{
    private static final ModelChangeRegistry INSTANCE = new ModelChangeRegistry();

    private final List<ElementInfoListener> listeners = new ArrayList<>();

    public static ModelChangeRegistry getInstance()
    {
        return INSTANCE;
    }

    public void addListener(ElementInfoListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(ElementInfoListener listener)
    {
        listeners.remove(listener);
    }

    public void fireListChanges(List additions, List deletions)
    {
        for (ElementInfoListener l : new ArrayList<>(listeners))
            l.applyListChanges(additions, deletions);
    }

    public void fireReset(boolean resetRootOnly)
    {
        for (ElementInfoListener l : new ArrayList<>(listeners))
            l.resetChanges(resetRootOnly);
    }
}
