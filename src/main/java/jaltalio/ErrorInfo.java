/*
 * Failure of a merge action: the kind of element, the paths of the target and contributor
 * elements, and the exception that stopped it.
 */
package jaltalio;

public class ErrorInfo
{
    private final ErrorType type;
    private final String targetPath;
    private final String contributorPath;
    private final Exception cause;

    public ErrorInfo(ErrorType type, String targetPath, String contributorPath, Exception cause)
    {
        this.type = type;
        this.targetPath = targetPath;
        this.contributorPath = contributorPath;
        this.cause = cause;
    }

    public ErrorType getType()
    {
        return type;
    }

    public String getTargetPath()
    {
        return targetPath;
    }

    public String getContributorPath()
    {
        return contributorPath;
    }

    public Exception getCause()
    {
        return cause;
    }

    /** e.g. "BLOCK model/Gain <- other/Gain: sm_overwrite_block failed: ..." */
    public String getMessage()
    {
        return type + " " + targetPath + " <- " + contributorPath + ": " + cause.getMessage();
    }
}
