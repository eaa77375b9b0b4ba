/*
 * Outcome of executing a merge action on a node.
 */
package jaltalio;

public enum ExecutionStatus
{
    NOT_EXECUTED,
    EXECUTED_OK,
    EXECUTED_WITH_WARN,
    EXECUTED_WITH_ERROR
}
