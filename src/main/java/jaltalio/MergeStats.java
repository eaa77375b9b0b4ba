/*
 * Counts of a diff tree for the status bar: merge actions by execution result, split into plain
 * changes and conflicts, and how many auditable nodes are audited.
 */
package jaltalio;

public class MergeStats
{
    /**
     * Counts for merge actions on non-conflicting nodes. Total also counts NOT_EXECUTED and any
     * other status, so Ok + Warn + Err can be less than Total.
     */
    private int changesOk, changesWarn, changesErr, changesTotal;
    private int conflictsOk, conflictsWarn, conflictsErr, conflictsTotal;
    /**
     * Auditable counts are kept apart from the merge-action counts. A node is counted here whether
     * or not it has a merge action or passes the change-state filter.
     */
    private int auditedCount, auditableChanges, auditableConflicts;

    /** Counts every node below and including root; a null root gives all zeros. */
    public static MergeStats of(DiffNode root)
    {
        MergeStats stats = new MergeStats();
        stats.count(root);
        return stats;
    }

    /**
     * Walks depth-first: the node's own counts come first, then its children's. A null children
     * list ends that branch.
     */
    private void count(DiffNode node)
    {
        if (node == null)
            return;
        boolean conflict = node.isConflicting();
        NodeInfo ni = node.getTargetResult();
        // a merge action of a difference the filters leave out is not counted
        if (ni != null && node.getElement().getDefaultChangeState() != ChangeState.UNCHANGED)
        {
            // A result that is not executed, or executed without an ExecutionResult, counts as
            // NOT_EXECUTED and only raises the total. For example, an executed conflict with a
            // null result adds 1 to conflictsTotal and 0 to the other three.
            ExecutionStatus status = ni.isExecuted() && ni.getExecutionResult() != null
                    ? ni.getExecutionResult().getStatus() : ExecutionStatus.NOT_EXECUTED;
            if (conflict)
            {
                conflictsTotal++;
                // The status matches at most one of the three checks, so at most one of these
                // increments is 1.
                conflictsOk += status == ExecutionStatus.EXECUTED_OK ? 1 : 0;
                conflictsWarn += status == ExecutionStatus.EXECUTED_WITH_WARN ? 1 : 0;
                conflictsErr += status == ExecutionStatus.EXECUTED_WITH_ERROR ? 1 : 0;
            }
            else
            {
                changesTotal++;
                changesOk += status == ExecutionStatus.EXECUTED_OK ? 1 : 0;
                changesWarn += status == ExecutionStatus.EXECUTED_WITH_WARN ? 1 : 0;
                changesErr += status == ExecutionStatus.EXECUTED_WITH_ERROR ? 1 : 0;
            }
        }
        // Auditable nodes are split by the same conflict flag as the merge counts, so
        // auditableChanges + auditableConflicts is the number of auditable nodes.
        if (Edition.isAuditable(node))
        {
            if (conflict)
                auditableConflicts++;
            else
                auditableChanges++;
            // A node with no registry info counts as not audited.
            ElementInfo info = ElementInfoRegistry.getInstance().getInfo(node);
            if (info != null && info.isEnabled())
                auditedCount++;
        }
        // Children are walked even when their parent was not counted, so a skipped parent never
        // hides its descendants.
        if (node.getChildren() != null)
            for (DiffNode child : node.getChildren())
                count(child);
    }

    public int getChangesOk() { return changesOk; }
    public int getChangesWarn() { return changesWarn; }
    public int getChangesErr() { return changesErr; }
    public int getChangesTotal() { return changesTotal; }
    public int getConflictsOk() { return conflictsOk; }
    public int getConflictsWarn() { return conflictsWarn; }
    public int getConflictsErr() { return conflictsErr; }
    public int getConflictsTotal() { return conflictsTotal; }
    public int getAuditedCount() { return auditedCount; }
    public int getAuditableChanges() { return auditableChanges; }
    public int getAuditableConflicts() { return auditableConflicts; }
}
