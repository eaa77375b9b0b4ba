/*
 * Execution state of a merge action.
 */
package jaltalio;

public enum StatusCode
{
    NONEXECUTED,
    EXECUTED_OK,
    EXECUTED_WITH_WARN,
    EXECUTED_WITH_ERROR
}
