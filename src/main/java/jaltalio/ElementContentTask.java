package jaltalio;

import java.util.Set;

/**
 * A task that writes an element's content into a content pane: writeContent fills the pane,
 * display then shows the element's name and scrolls to the top.
 */
public abstract class ElementContentTask
{
    protected final ContentPane pane;
    private ProgressMonitor progress;

    protected ElementContentTask(ContentPane pane)
    {
        this.pane = pane;
    }

    protected abstract void runTask(ProgressMonitor progress) throws TaskException;

    protected abstract void writeContent() throws TaskException;

    /** Runs the task; a failure is shown in the pane instead of the content. */
    public boolean run(ProgressMonitor monitor)
    {
        try
        {
            runTask(monitor);
            return true;
        }
        catch (TaskException ex)
        {
            pane.setText(ex.getMessage());
            pane.setSummary(null);
            return false;
        }
    }

    protected void beginProgress(ProgressMonitor monitor)
    {
        progress = monitor;
        progress.setTotal(2);
        progress.setWorked(0);
    }

    /** Shows the element's name; noWrap turns line wrapping off. */
    protected void display(Element element, boolean noWrap)
    {
        pane.showElement(element.getName(), !noWrap);
        if (progress != null)
        {
            progress.setWorked(2);
        }
    }

    protected Set<PaneOption> getFilterOptions()
    {
        return pane.getSelectedOptions();
    }

    /** A line telling lines and characters, e.g. "3 lines, 20 characters"; null for no text. */
    protected String summarize(String content)
    {
        if (content == null || content.isEmpty())
        {
            return null;
        }
        int lines = content.split("\n", -1).length - (content.endsWith("\n") ? 1 : 0);
        return lines + (lines == 1 ? " line, " : " lines, ") + content.length() + " characters";
    }

    protected void setContent(String content, String summary)
    {
        pane.setText(content);
        if (progress != null)
        {
            progress.setWorked(1);
        }
    }

    protected void showSummary(String summary)
    {
        pane.setSummary(summary);
    }
}
