/*
 * Builds an HTML comparison report from a diff tree, reporting progress in fixed steps out of 100.
 * runTask creates the resources folder and copies images and the stylesheet. Only when
 * highlighting is enabled does it connect to MATLAB and highlight both models. It then hands a
 * HighlightDataHolder, built from the diff tree and the editor settings, to HtmlReportWriter.
 * Cancellation is checked after connecting and again after highlighting.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

import java.io.File;
import java.io.IOException;

public class ReportTask extends AbstractReportTask {

    public ReportTask(DiffTreeModel diffTree, File reportFile, ReportSettings settings,
            boolean reportAutomatically) {
        super(diffTree, reportFile, settings, reportAutomatically);
    }

    @Override
    protected void runTask(ProgressMonitor progress) throws IOException {
        progress.setTotal(100);

        progress.setMessage(Messages.get(MessageKeys.report_task_create_resources));

        File resourcesDir = createResourcesDir(reportFile);
        // The three resource steps advance the monitor to 1, 2 and 3 units.
        progress.setWorked(1);

        File logoFile = AbstractReportTask.copyResourcesAndLogo(resourcesDir,
                settings);
        progress.setWorked(2);

        File styleSheetFile = AbstractReportTask.copyStyleSheet(resourcesDir);
        progress.setWorked(3);

        File newHL = diffTree.getModels().getTargetHighlightFile();
        File oldHL = diffTree.getModels().getContributorHighlightFile();

        // Stays null when highlighting is disabled, and HtmlReportWriter then receives no MATLAB
        // session.
        ModelApi ms = null;

        if (settings.isHighlightEnabled()) {
            progress.setMessage(Messages.get(MessageKeys.task_connecting_to_matlab));
            ms = MatlabConnector.connect(diffTree.getConnectionInfo());
            progress.setWorked(10);

            // Returning here skips highlighting and HTML output; the resources folder written
            // above stays on disk.
            if (isCancelled()) {
                return;
            }

            progress.setMessage(Messages.get(MessageKeys.task_hilite_changes));
            DiffNode rootNode = diffTree.getResult().getRoot();
            highlightChanges(ms, newHL, oldHL, rootNode, new SubProgressMonitor(progress, 10, 30));
        }
        progress.setWorked(30);

        if (isCancelled()) {
            return;
        }

        // The sub-task for HTML generation reports progress from 30 to 95.
        EditorService editors = EditorService.getInstance();
        HighlightDataHolder data = new HighlightDataHolder(resourcesDir, diffTree
                .getName(), diffTree.getModels().getTargetName(), diffTree.getModels().getContributorName(),
                diffTree.getModels().getTargetPath(), diffTree.getModels().getContributorPath(), diffTree
                        .getModels().getTargetVersion(), diffTree.getModels().getContributorVersion(),
                diffTree.getModels().getTargetDate(), diffTree.getModels().getContributorDate(), editors
                                .getAddedFilter(), editors.getDeletedFilter(), editors.getChangedFilter(),
                editors.getAddedStyle(), editors
                                        .getDeletedStyle(), editors.getChangedStyle(), editors.getAddedMarker(),
                editors.getDeletedMarker(), editors.getChangedMarker(),
                editors.getDisplayMode(), diffTree.getResult());

        // HTML generation maps onto units 30 to 95 of the outer monitor.
        ProgressMonitor htmlGenerationProgress = new SubProgressMonitor(progress, Messages
                .get(MessageKeys.report_task_generate_html), 30, 95);

        HtmlReportWriter writer = new HtmlReportWriter(data,
                htmlGenerationProgress, ms, settings);

        // These setters run after the writer is built; that works because buildHead reads the
        // stylesheet from the shared data holder when writeHtml runs, not at construction.
        data.setBrandingLogo(new File(resourcesDir, "by_ensoft_red.svg"));
        data.setCompanyLogo(logoFile);
        data.setStyleSheet(styleSheetFile);

        writer.writeHtml(reportFile);

        progress.setWorked(100);
        // Nothing follows this last check, so the report has already been written by the time it
        // is reached.
        if (isCancelled()) {
            return;
        }

    }

    private void highlightChanges(ModelApi m, File newHL, File oldHL,
            DiffNode root, ProgressMonitor progress) {
        // First, make sure selected highlighting settings are accurately reflected in the settings
        ComparisonSettings comparisonSettings = diffTree.getComparisonSettings();
        boolean origForceHighlight = comparisonSettings.isForceHighlight();
        boolean newForceHighlight = settings.isForceHighlight();
        // The chosen force-highlight value is copied into both Preferences and the comparison
        // settings before any model is touched, because HighlightConfig.create reads that
        // preference when a model has to be opened.
        if (origForceHighlight != newForceHighlight) {
            Preferences.getInstance().forceHighlight.set(newForceHighlight);
            comparisonSettings.setForceHighlight(newForceHighlight);
        }

        progress.setTotal(100);
        // The old and new force-highlight values act as writeDiffSection's previous and current
        // settings. For example, old false and new true on a loaded model applies highlights,
        // while equal values only show the model unless a rebuild is in progress.
        writeDiffSection(m, newHL, root, ModelRole.Target,
                origForceHighlight, newForceHighlight, new SubProgressMonitor(progress, 0, 50));
        progress.setWorked(50);
        writeDiffSection(m, oldHL, root, ModelRole.Contributor,
                origForceHighlight, newForceHighlight, new SubProgressMonitor(progress, 50, 100));
        progress.setWorked(100);
    }
}
