/*
 * Checked exception, so callers must handle it; the second constructor keeps the underlying cause.
 */
package jaltalio;

/** A report could not be produced. */
public class ReportException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ReportException(String message)
    {
        super(message);
    }

    public ReportException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
