/*
 * Whether an action runs for the first time or again after an undo (redo).
 */
package jaltalio;

public enum ExecutionMode
{
    FIRST_TIME_EXECUTION,
    REDO_EXECUTION
}
