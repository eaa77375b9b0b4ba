/*
 * Builds the report's list of in-page links as a div with id "links": a localized heading, then a
 * list of anchors to the metrics and changes sections.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/** Links to the report's sections further down. */
public class LinkSection extends ReportSection
{
    public LinkSection(HighlightDataHolder report, ReportSettings settings)
    {
        super(report, settings);
    }

    @Override
    public Div build()
    {
        Div div = new Div("links");
        div.setId("links");
        div.add(heading(Messages.get(MessageKeys.report_links_title)));
        HtmlTag list = div.add(new HtmlTag("ul"));
        list.add(link("#metrics", Messages.get(MessageKeys.report_metrics_title)));
        list.add(link("#changes", Messages.get(MessageKeys.report_highlight_title)));
        // With block info disabled the list holds only the two links above.
        if (settings.isBlockInfoEnabled())
        {
            list.add(link("#blockinfo", Messages.get(MessageKeys.report_block_info_title)));
        }
        return div;
    }

    private static HtmlTag link(String href, String label)
    {
        HtmlTag item = new HtmlTag("li");
        HtmlTag a = item.add(new HtmlTag("a", label));
        // The href goes on the anchor that add returned, not on the list item.
        a.setAttribute("href", href);
        return item;
    }
}
