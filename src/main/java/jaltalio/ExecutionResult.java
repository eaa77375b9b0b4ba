/*
 * Result of executing a merge action: its status and an optional message.
 */
package jaltalio;

public class ExecutionResult
{
    private final ExecutionStatus status;
    private final String message;

    public ExecutionResult(ExecutionStatus status, String message)
    {
        this.status = status;
        this.message = message;
    }

    public ExecutionStatus getStatus()
    {
        return status;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean hasFailed()
    {
        return status == ExecutionStatus.EXECUTED_WITH_ERROR;
    }
}
