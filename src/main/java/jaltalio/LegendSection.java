/*
 * Builds the report's legend as a div with id "legend": a localized heading, then an unordered
 * list with one entry each for added, deleted and changed elements. Each entry pairs an icon with
 * its localized label.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/** Explains the change icons and colors used in the report. */
public class LegendSection extends ReportSection
{
    public LegendSection(HighlightDataHolder report, ReportSettings settings)
    {
        super(report, settings);
    }

    @Override
    public Div build()
    {
        Div div = new Div("legend");
        div.setId("legend");
        div.add(heading(Messages.get(MessageKeys.report_legend_title)));
        HtmlTag list = div.add(new HtmlTag("ul"));
        list.add(entry("addition_16.png", "color-addition", Messages.get(MessageKeys.report_added)));
        list.add(entry("deletion_16.png", "color-deletion", Messages.get(MessageKeys.report_deleted)));
        list.add(entry("delta_16.png", "color-change", Messages.get(MessageKeys.report_changed)));
        return div;
    }

    private HtmlTag entry(String icon, String cssClass, String label)
    {
        HtmlTag item = new HtmlTag("li");
        item.add(resourceImage(icon, label));
        // The leading space keeps the label apart from the icon; setClassName acts on the span
        // that add returns, so only the label text gets the color class.
        item.add(new HtmlTag("span", " " + label)).setClassName(cssClass);
        return item;
    }
}
