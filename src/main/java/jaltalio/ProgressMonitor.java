package jaltalio;

/** Receives the progress of a task in work units out of a total. */
public interface ProgressMonitor
{
    void setTotal(int total);

    void setWorked(int worked);

    void setMessage(String message);

    boolean isCanceled();
}
