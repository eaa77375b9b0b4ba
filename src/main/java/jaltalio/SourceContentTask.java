/*
 * Writes a source element's formatted text into a content pane and then either highlights it or
 * finishes. runTask starts the task, pauses 200 ms and sets the text. It highlights only when the
 * element's type supports highlighting and the pane's text-highlight option is selected.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.ThreadUtil;

/**
 * Source-specific content write task.
 */
public class SourceContentTask extends SourceViewTask {

    private SourceElement source;

    public SourceContentTask(SourceElement source, ContentPane contentPane) {
        super(contentPane);
        this.source = source;
    }

    /**
     * Shows a source file for this task.
     */
    @Override
    protected void runTask(ProgressMonitor progress) throws TaskException {
        beginTask(getTaskTitle(), progress);
        ThreadUtil.sleep(200);
        writeSource();
        if (shouldHighlight()) {
            highlight(source);
        } else {
            finish();
        }
    }

    @Override
    protected void writeSource() throws TaskException {
        String text = ContentFormatter.format(pane, getFilterOptions(), source);
        pane.setText(text);
    }

    /**
     * @return Returns true if the source file's type supports highlighting and the text highlighting option is set.
     */
    private boolean shouldHighlight() {
        // Both conditions must hold, and the element is cast to Element for the type check.
        return ContentFormatter.isHighlightable((Element) source)
                && pane.isSelected(PaneOption.TEXT_HIGHLIGHT);
    }
}
