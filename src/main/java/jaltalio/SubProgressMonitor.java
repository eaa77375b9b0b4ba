/*
 * Scales this monitor's worked/total ratio into the parent's from..to range, passing messages and
 * cancellation straight through; call setTotal before setWorked, as total otherwise stays 100.
 */
package jaltalio;

/**
 * Maps the whole of its own work onto the units from..to of a parent monitor. Cancellation is
 * the parent's.
 */
public class SubProgressMonitor implements ProgressMonitor
{
    private final ProgressMonitor parent;
    private final int from;
    private final int to;
    private int total = 100;

    public SubProgressMonitor(ProgressMonitor parent, int from, int to)
    {
        this.parent = parent;
        this.from = from;
        this.to = to;
    }

    public SubProgressMonitor(ProgressMonitor parent, String message, int from, int to)
    {
        this(parent, from, to);
        parent.setMessage(message);
    }

    @Override
    public void setTotal(int total)
    {
        this.total = total;
    }

    @Override
    public void setWorked(int worked)
    {
        // Clamping keeps every report between from and to.
        int clamped = Math.max(0, Math.min(worked, total));
        // Example: from 20, to 60, total 4, worked 3 gives 20 + 40*3/4 = 50; the long product
        // avoids int overflow, and a total of 0 or less reports from.
        int share = total <= 0 ? 0 : (int) ((long) (to - from) * clamped / total);
        parent.setWorked(from + share);
    }

    @Override
    public void setMessage(String message)
    {
        parent.setMessage(message);
    }

    @Override
    public boolean isCanceled()
    {
        return parent.isCanceled();
    }
}
