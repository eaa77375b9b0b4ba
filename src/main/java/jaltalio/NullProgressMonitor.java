package jaltalio;

/** A monitor that ignores all progress and is never canceled. */
public class NullProgressMonitor implements ProgressMonitor
{
    @Override
    public void setTotal(int total)
    {
    }

    @Override
    public void setWorked(int worked)
    {
    }

    @Override
    public void setMessage(String message)
    {
    }

    @Override
    public boolean isCanceled()
    {
        return false;
    }
}
