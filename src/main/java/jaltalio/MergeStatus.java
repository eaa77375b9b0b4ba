/*
 * Mutable execution status of one action: a code, an optional message and, after a failure, the
 * error. Turns into the ExecutionResult shown by the diff tree.
 */
package jaltalio;

public class MergeStatus
{
    private StatusCode code = StatusCode.NONEXECUTED;
    private String message;
    private ErrorInfo error;

    public StatusCode getCode()
    {
        return code;
    }

    public void setCode(StatusCode code)
    {
        this.code = code;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public ErrorInfo getError()
    {
        return error;
    }

    /** Also sets the message to the error's text. */
    public void setError(ErrorInfo error)
    {
        this.error = error;
        this.message = error == null ? null : error.getMessage();
    }

    /** Back to NONEXECUTED without message or error, as before the first execution. */
    public void reset()
    {
        code = StatusCode.NONEXECUTED;
        message = null;
        error = null;
    }

    public ExecutionResult toResult()
    {
        ExecutionStatus st;
        switch (code)
        {
            case EXECUTED_OK:
                st = ExecutionStatus.EXECUTED_OK;
                break;
            case EXECUTED_WITH_WARN:
                st = ExecutionStatus.EXECUTED_WITH_WARN;
                break;
            case EXECUTED_WITH_ERROR:
                st = ExecutionStatus.EXECUTED_WITH_ERROR;
                break;
            default:
                st = ExecutionStatus.NOT_EXECUTED;
        }
        return new ExecutionResult(st, message);
    }
}
