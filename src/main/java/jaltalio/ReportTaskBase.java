package jaltalio;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A report job: the diff tree, the report file and the settings of the run. run drives
 * runTask with a progress monitor; cancel asks the running task to stop at its next check.
 */
public abstract class ReportTaskBase
{
    private static final Logger LOG = LoggerFactory.getLogger(ReportTaskBase.class);

    protected final DiffTreeModel diffTree;
    protected final File reportFile;
    protected final ReportSettings settings;
    /** True when the report is made without the user asking, e.g. after a comparison. */
    protected final boolean reportAutomatically;
    /** True while a report is rebuilt for models already highlighted. */
    protected boolean rebuilding;

    private volatile boolean cancelled;
    private ProgressMonitor monitor;

    protected ReportTaskBase(DiffTreeModel diffTree, File reportFile, ReportSettings settings,
            boolean reportAutomatically)
    {
        this.diffTree = diffTree;
        this.reportFile = reportFile;
        this.settings = settings;
        this.reportAutomatically = reportAutomatically;
    }

    protected abstract void runTask(ProgressMonitor progress) throws IOException;

    /** Runs the task; returns false when it failed or was cancelled. */
    public boolean run(ProgressMonitor progress)
    {
        monitor = progress;
        try
        {
            runTask(progress);
            return !isCancelled();
        }
        catch (IOException ex)
        {
            LOG.error("Could not write report " + reportFile, ex);
            return false;
        }
    }

    public void cancel()
    {
        cancelled = true;
    }

    public boolean isCancelled()
    {
        return cancelled || (monitor != null && monitor.isCanceled());
    }

    public void setRebuilding(boolean rebuilding)
    {
        this.rebuilding = rebuilding;
    }

    public File getReportFile()
    {
        return reportFile;
    }
}
