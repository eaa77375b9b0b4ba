/*
 * An action attached to a diff node: merge actions change the target model, change actions
 * describe changes already present there. Actions form a dependency graph through addSource.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface NodeInfo
{
    MergeStatus getStatus();

    String getLabel();

    MergeOption getMergeOption();

    /** Same as getMergeOption. */
    MergeOption getOption();

    DiffNode getElement();

    boolean isConflicting();

    void addSource(NodeInfo source);

    ArrayList getSources();

    Set getDependents();

    void collectAncestors(ArrayList result, HashSet marked);

    ArrayList getFailedAncestors();

    /** False once the user has switched the action off. */
    boolean isEnabled();

    /** True when the action's change is in the target model. */
    boolean isMerged();

    boolean isChangeAction();

    /** True when the action covers the whole subtree of its node. */
    boolean isRecursive();

    boolean isExecuted();

    ExecutionResult getExecutionResult();
}
