package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

import java.util.List;

/**
 * The table of changed elements: one row per changed node of the diff tree, with the change
 * icon and the element's target and contributor paths, the cells colored by change kind.
 */
public class HighlightSection extends ReportSection
{
    private final ProgressMonitor progress;

    /** The model session is not needed for the table; elements are read from the diff tree. */
    public HighlightSection(HighlightDataHolder report, ProgressMonitor progress, ModelApi ms,
            ReportSettings settings)
    {
        super(report, settings);
        this.progress = progress;
    }

    @Override
    public Div build()
    {
        Div div = new Div("changes");
        div.setId("changes");
        div.add(heading(Messages.get(MessageKeys.report_highlight_title)));
        List<DiffNode> nodes = nodes();
        progress.setTotal(Math.max(1, nodes.size()));
        HtmlTag table = new HtmlTag("table");
        table.setClassName("changes-table");
        table.add(row("", Messages.get(MessageKeys.report_target),
                Messages.get(MessageKeys.report_contributor)));
        int rows = 0;
        for (int i = 0; i < nodes.size(); i++)
        {
            DiffNode node = nodes.get(i);
            String kind = kindOf(node.getElement());
            if (kind != null)
            {
                table.add(changeRow(node, kind));
                rows++;
            }
            progress.setWorked(i + 1);
        }
        if (rows == 0)
        {
            div.add(new HtmlTag("p", Messages.get(MessageKeys.report_no_changes)));
        }
        else
        {
            div.add(table);
        }
        return div;
    }

    private HtmlTag changeRow(DiffNode node, String kind)
    {
        HtmlTag tr = new HtmlTag("tr");
        HtmlTag icon = tr.add(new HtmlTag("td"));
        String iconFile = "conflict".equals(kind) ? "node_block_conflict.png"
                : "change".equals(kind) ? "delta_16.png" : kind + "_16.png";
        icon.add(resourceImage(iconFile, kind));
        String cssClass = "highlight-table-cell-" + kind;
        HtmlTag target = tr.add(new HtmlTag("td", node.getTargetPath() == null ? "" : node.getTargetPath()));
        target.setClassName(cssClass);
        HtmlTag contributor = tr.add(new HtmlTag("td",
                node.getContributorPath() == null ? "" : node.getContributorPath()));
        contributor.setClassName(cssClass);
        return tr;
    }
}
