/*
 * Produces and shows an interactive comparison report for one model pair, and keeps the report
 * path for refreshes. generateDiff validates both models and, if the MATLAB option is on, exports
 * highlights. It then creates and shows the report, opens the target, and imports the exported
 * highlights back.
 */
package jaltalio;

/**
 * Task that brings up an interactive comparison report.
 */
public class ComparisonTask extends InteractiveReportTask implements RefreshableTask {

    Line model;

    private String reportPath;

    /**
     * Constructs a comparison task for the given model and view
     */
    public ComparisonTask(Line model, ContentPane view) {
        super(view);
        this.model = model;
    }

    @Override
    protected void runTask(ProgressMonitor progress) {
        prepare(model, progress);
    }

    @Override
    protected void generateDiff() throws ReportException {
        // Both target and source must be present; otherwise MissingModelException stops the run
        // before anything is exported.
        if (model.getTarget() == null || model.getSource() == null) {
            throw new MissingModelException(model);
        }

        // determine whether to highlight in matlab
        boolean useMatlab = pane.isEnabled(PaneOption.MATLAB_HIGHLIGHT);

        // Export happens before the report is created, and import only after the target is opened,
        // using the same model name both times.
        String hlExportFilename = null;
        if (useMatlab) {
            hlExportFilename = exportHighlights(model.getModelName());
        }
        
        // generate report
        reportPath = HighlightUtil.createReport(model, pane);
        
        // The first display passes a null filter; refresh later passes the current display filter.
        showReport(reportPath, null, pane, model.getModelName());
        openTarget(model.getTarget());
        if (useMatlab) {
            importHighlights(hlExportFilename, model.getModelName());
        }
    }

    @Override
    public void refresh() {
        // Uses the path saved by generateDiff, which is null until generateDiff has run.
        showReport(reportPath, ViewSettings.getInstance().displayFilter
                .get(), pane, model.getModelName());
    }

    @Override
    public void complete() {
        finish();
    }
}
