package jaltalio;

/**
 * A unit of background work handed to an AbstractRequestHandler: it carries the percentage done,
 * a cancel flag and, once handled, whether it completed.
 */
public class Request
{
    private final String name;
    private volatile boolean canceled;
    private volatile boolean completed;
    private volatile int percentDone;

    public Request(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void cancel()
    {
        canceled = true;
    }

    public boolean isCanceled()
    {
        return canceled;
    }

    public int getPercentDone()
    {
        return percentDone;
    }

    public void setPercentDone(int percentDone)
    {
        this.percentDone = percentDone;
    }

    public boolean isCompleted()
    {
        return completed;
    }

    void setCompleted(boolean completed)
    {
        this.completed = completed;
    }
}
