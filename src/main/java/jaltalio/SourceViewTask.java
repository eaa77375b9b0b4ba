package jaltalio;

/**
 * A content task for source text: writeSource fills the pane, then either highlight marks the
 * source's words in the shown text or finish ends the task.
 */
public abstract class SourceViewTask extends ElementContentTask
{
    private ProgressMonitor progress;

    protected SourceViewTask(ContentPane pane)
    {
        super(pane);
    }

    protected abstract void writeSource() throws TaskException;

    @Override
    protected void writeContent() throws TaskException
    {
        writeSource();
    }

    protected String getTaskTitle()
    {
        return "Show source";
    }

    protected void beginTask(String title, ProgressMonitor monitor)
    {
        progress = monitor;
        progress.setMessage(title);
        progress.setTotal(2);
        progress.setWorked(0);
    }

    /** Marks the source element's name wherever it occurs in the shown text, then finishes. */
    protected void highlight(SourceElement source)
    {
        if (source instanceof Element && ((Element) source).getName() != null
                && !((Element) source).getName().isEmpty())
        {
            pane.highlightWord(((Element) source).getName());
        }
        finish();
    }

    protected void finish()
    {
        if (progress != null)
        {
            progress.setWorked(2);
        }
    }
}
