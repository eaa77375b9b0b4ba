/*
 * Builds an HTML comparison report from an existing comparison session and a MATLAB session
 * supplied by the caller, with no diff tree involved. runTask prepares the resources folder,
 * copies images and the stylesheet, and highlights both models if highlighting is enabled. It then
 * packs the session's model metadata and the editor's display settings into a HighlightDataHolder
 * for HtmlReportWriter. In automated runs the resources folder is resolved rather than recreated,
 * and resources are marked for inlining.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.ComparisonSession;
import com.ensoftcorp.product.simmerge.SimMerge;

import java.io.File;
import java.io.IOException;

/**
 * Generates a comparison report from a MATLAB session of the two models in the report settings.
 */
public class ExternalReportTask extends AbstractReportTask {
    private final ComparisonSession session;
    private final ModelApi ms;

    /**
     * Creates a report task
     * @param session - The session from which to gather the necessary data to compare
     * @param ms - the MATLAB session to drive
     * @param reportFile - The file on disk to write this report to
     * @param settings - The settings for this report run
     */
    public ExternalReportTask(ComparisonSession session, ModelApi ms,
            File reportFile, ReportSettings settings) {
        // No diff tree is given to the base; all model data comes from session, and the
        // automatic-report flag is always false here.
        super(null, reportFile, settings, false);
        this.session = session;
        this.ms = ms;
    }

    @Override
    protected void runTask(ProgressMonitor progress) throws IOException {
        boolean automated = false;
        if (SimMerge.isAutomated()) {
            automated = true;
        }
        File resourcesDir = null;
        // Automated runs use HighlightDataHolder.resolveResourcesDir instead of deleting and
        // recreating a folder beside the report.
        if (automated) {
            resourcesDir = HighlightDataHolder.resolveResourcesDir("resources");
        } else {
            resourcesDir = createResourcesDir(reportFile);
        }
        File logoFile = AbstractReportTask.copyResourcesAndLogo(resourcesDir,
                settings);
        File styleSheetFile = AbstractReportTask.copyStyleSheet(resourcesDir);

        File newHL = session.getModels().getTargetHighlightFile();
        File oldHL = session.getModels().getContributorHighlightFile();

        if (settings.isHighlightEnabled()) {
            DiffNode root = session.getResult().getRoot();
            // Highlighting reports into the 10 to 30 range of the caller's monitor.
            highlightChanges(ms, newHL, oldHL, root, new SubProgressMonitor(progress, 10, 30));
        }

        EditorService editors = EditorService.getInstance();
        HighlightDataHolder data = new HighlightDataHolder(resourcesDir, session.getName(),
                session.getModels().getTargetName(), session.getModels().getContributorName(),
                session.getModels().getTargetPath(), session.getModels().getContributorPath(),
                session.getModels().getTargetVersion(), session.getModels().getContributorVersion(),
                session.getModels().getTargetDate(), session.getModels().getContributorDate(),
                editors.getAddedFilter(), editors.getDeletedFilter(), editors.getChangedFilter(),
                editors.getAddedStyle(), editors.getDeletedStyle(), editors.getChangedStyle(),
                editors.getAddedMarker(), editors.getDeletedMarker(), editors.getChangedMarker(),
                editors.getDisplayMode(), session.getResult());
        // Automated runs inline resources into the HTML; interactive runs refer to files in the
        // resources folder instead.
        data.setInlineResources(automated);
        data.setBrandingLogo(new File(resourcesDir, "by_ensoft_red.svg"));
        data.setCompanyLogo(logoFile);
        data.setStyleSheet(styleSheetFile);

        HtmlReportWriter writer;
        // HTML generation gets a NullProgressMonitor, so the caller's monitor does not advance
        // while the report is written.
        writer = new HtmlReportWriter(data, new NullProgressMonitor(),
                ms, settings);
        writer.writeHtml(reportFile);
    }

    private void highlightChanges(ModelApi ms, File newHL, File oldHL,
            DiffNode root, ProgressMonitor progress) {
        // oldForceHighlight is always the opposite of newForceHighlight. For an already loaded
        // model, writeDiffSection therefore always takes its settings-changed branch: it applies
        // highlights when force highlight is on and removes them when it is off.
        boolean newForceHighlight = settings.isForceHighlight();
        boolean oldForceHighlight = !newForceHighlight;

        progress.setTotal(100);

        // Each model gets half of the 100 units: the target takes 0 to 50 and the contributor 50
        // to 100.
        writeDiffSection(ms, newHL, root, ModelRole.Target,
                oldForceHighlight, newForceHighlight, new SubProgressMonitor(progress, 0, 50));
        progress.setWorked(50);
        writeDiffSection(ms, oldHL, root, ModelRole.Contributor,
                oldForceHighlight, newForceHighlight, new SubProgressMonitor(progress, 50, 100));
        progress.setWorked(100);
    }
}
