/*
 * Told when element infos or the merged model change, so that views can refresh the nodes concerned.
 */
package jaltalio;

import java.util.Collection;
import java.util.List;

public interface ElementInfoListener
{
    /** Nodes whose info was added or removed. */
    void applyCollectionChanges(Collection additions, Collection deletions);

    /** Additions are Pairs whose first element is the changed DiffNode. */
    void applyListChanges(List additions, List deletions);

    void resetChanges(boolean resetRootOnly);
}
