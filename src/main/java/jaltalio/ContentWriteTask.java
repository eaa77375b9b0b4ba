/*
 * Fills a content pane with the formatted text of one file element and then displays it. runTask
 * writes the content first and then calls display, on the link target for links and on the element
 * itself otherwise.
 */
package jaltalio;

/**
 * A content write operation specific to file elements.
 */
public class ContentWriteTask extends ElementContentTask {

    private final FileElement element;

    /**
     * Inverse of the content pane's line wrapping flag.
     */
    final boolean inverted;

    public ContentWriteTask(FileElement fileElement, ContentPane contentPane) {
        super(contentPane);
        this.element = fileElement;
        // Captured once here, so toggling line wrapping later does not change this task.
        inverted = !contentPane.wrapLines;
    }

    @Override
    protected void runTask(ProgressMonitor progress) throws TaskException {
        beginProgress(progress);
        writeContent();
        if (element.isLink()) {
            display(element.getLinkTarget(), false);
        } else {
            display(element, inverted);
        }
    }

    @Override
    protected void writeContent() throws TaskException {
        // Links show their target's formatted text directly, with no summary.
        if (element.isLink()) {
            String text = ContentFormatter.format(pane, getFilterOptions(), element
                    .getLinkTarget());
            pane.setText(text);
        } else {
            String filteredContent = ContentFormatter.format(pane, getFilterOptions(), element);
            String summary = null;
            // A summary is computed only for non-binary content, and it is shown only when one was
            // made.
            if (!element.isBinary() && !element.isLink()) {
                summary = summarize(filteredContent);
            }
            setContent(filteredContent, summary);
            if (summary != null) {
                showSummary(summary);
            }
        }
    }
}
