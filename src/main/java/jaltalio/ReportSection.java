package jaltalio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Base of the report's sections: each builds one div from the shared report data. */
abstract class ReportSection
{
    private static final Logger LOG = LoggerFactory.getLogger(ReportSection.class);

    protected final HighlightDataHolder report;
    protected final ReportSettings settings;

    protected ReportSection(HighlightDataHolder report, ReportSettings settings)
    {
        this.report = report;
        this.settings = settings;
    }

    public abstract Div build();

    protected static HtmlTag heading(String text)
    {
        return new HtmlTag("h2", text);
    }

    protected static HtmlTag row(String... cells)
    {
        HtmlTag tr = new HtmlTag("tr");
        for (String cell : cells)
        {
            tr.add(new HtmlTag("td", cell == null ? "" : cell));
        }
        return tr;
    }

    /** An img of a file in the resources folder: inlined as a data URI, or by relative path. */
    protected HtmlTag image(File file, String alt)
    {
        HtmlTag img = new HtmlTag("img");
        img.setAttribute("src", imageSource(file));
        img.setAttribute("alt", alt);
        return img;
    }

    protected HtmlTag resourceImage(String fileName, String alt)
    {
        return image(new File(report.getResourcesDir(), fileName), alt);
    }

    private String imageSource(File file)
    {
        if (report.isInlineResources())
        {
            try
            {
                String type = file.getName().endsWith(".svg") ? "image/svg+xml" : "image/png";
                return "data:" + type + ";base64,"
                        + Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
            }
            catch (IOException ex)
            {
                LOG.warn("Could not inline image " + file, ex);
            }
        }
        return report.relativePath(file);
    }

    /** Every node of the diff tree below the root, depth first; empty when there is no tree. */
    protected List<DiffNode> nodes()
    {
        List<DiffNode> result = new ArrayList<>();
        if (report.getResult() != null)
        {
            collect(report.getResult(), result);
        }
        return result;
    }

    private static void collect(DiffNode node, List<DiffNode> result)
    {
        for (DiffNode child : node.getChildren())
        {
            result.add(child);
            collect(child, result);
        }
    }

    /**
     * The kind a node is reported as: none where the filters leave nothing to report, conflicts
     * first, then the target's, then the contributor's.
     */
    protected static String kindOf(Change change)
    {
        if (change == null || change.getDefaultChangeState() == ChangeState.UNCHANGED)
        {
            return null;
        }
        if (ChangeState.CONFLICT.equals(change.getChangeState()))
        {
            return "conflict";
        }
        ChangeKind kind = change.getTargetChange();
        if (kind == null || kind == ChangeKind.UNCHANGED)
        {
            kind = change.getContributorChange();
        }
        return kind == null || kind == ChangeKind.UNCHANGED ? null : ChangeKindLabels.suffix(kind);
    }
}
