/*
 * Builds the report's metrics block. It walks the section's nodes once and tallies each one by the
 * kind string kindOf returns for its element, then lays out a table with one row per kind plus a
 * total. Nodes whose kind is none of the four are skipped, so the total covers only these kinds.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/** Counts the added, deleted, changed and conflicting elements of the diff tree. */
public class MetricsSection extends ReportSection
{
    public MetricsSection(HighlightDataHolder report, ReportSettings settings)
    {
        super(report, settings);
    }

    @Override
    public Div build()
    {
        int added = 0;
        int deleted = 0;
        int changed = 0;
        int conflict = 0;
        for (DiffNode node : nodes())
        {
            String kind = kindOf(node.getElement());
            if ("addition".equals(kind))
            {
                added++;
            }
            else if ("deletion".equals(kind))
            {
                deleted++;
            }
            else if ("change".equals(kind))
            {
                changed++;
            }
            else if ("conflict".equals(kind))
            {
                conflict++;
            }
        }
        Div div = new Div("metrics");
        div.setId("metrics");
        div.add(heading(Messages.get(MessageKeys.report_metrics_title)));
        HtmlTag table = div.add(new HtmlTag("table"));
        table.setClassName("metrics-table");
        table.add(cell(Messages.get(MessageKeys.report_added), added, "color-addition"));
        table.add(cell(Messages.get(MessageKeys.report_deleted), deleted, "color-deletion"));
        table.add(cell(Messages.get(MessageKeys.report_changed), changed, "color-change"));
        // The conflict and total rows pass null, so cell leaves their row class unset and they get
        // no colour.
        table.add(cell(Messages.get(MessageKeys.report_conflict), conflict, null));
        // The total is the sum of the four tallies. For example, 2 added, 1 deleted, 3 changed and
        // 0 conflicts gives 6.
        table.add(cell(Messages.get(MessageKeys.report_total),
                added + deleted + changed + conflict, null));
        return div;
    }

    /**
     * Wraps row() with the count as text and adds the CSS class only when one is given.
     */
    private static HtmlTag cell(String label, int count, String cssClass)
    {
        HtmlTag tr = row(label, String.valueOf(count));
        if (cssClass != null)
        {
            tr.setClassName(cssClass);
        }
        return tr;
    }
}
