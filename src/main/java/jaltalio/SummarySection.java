/*
 * Assembles one div with id summary from the HighlightDataHolder held by ReportSection: logos, a
 * heading, then a three-column table setting target against contributor for name, path, version
 * and date.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/** The report's top: title, logos and a table of the compared models. */
public class SummarySection extends ReportSection
{
    public SummarySection(HighlightDataHolder report, ReportSettings settings)
    {
        super(report, settings);
    }

    @Override
    public Div build()
    {
        Div div = new Div("summary");
        div.setId("summary");
        // The branding logo appears only when it is an existing regular file; the company logo
        // needs only to be non-null.
        if (report.getBrandingLogo() != null && report.getBrandingLogo().isFile())
        {
            div.add(image(report.getBrandingLogo(), "logo")).setClassName("branding-logo");
        }
        if (report.getCompanyLogo() != null)
        {
            div.add(image(report.getCompanyLogo(), "company logo")).setClassName("company-logo");
        }
        // With a report name such as Run A the heading becomes the localized title plus ": Run A";
        // with no name, the title alone.
        div.add(new HtmlTag("h1", Messages.get(MessageKeys.report_summary_title)
                + (report.getName() == null ? "" : ": " + report.getName())));
        HtmlTag table = div.add(new HtmlTag("table"));
        table.setClassName("summary-table");
        // The empty first header cell leaves column one for row labels, so each row reads label,
        // target value, contributor value.
        table.add(row("", Messages.get(MessageKeys.report_target),
                Messages.get(MessageKeys.report_contributor)));
        table.add(row(Messages.get(MessageKeys.report_name), report.getTargetName(),
                report.getContributorName()));
        table.add(row(Messages.get(MessageKeys.report_path), report.getTargetPath(),
                report.getContributorPath()));
        table.add(row(Messages.get(MessageKeys.report_version), report.getTargetVersion(),
                report.getContributorVersion()));
        table.add(row(Messages.get(MessageKeys.report_date), report.getTargetDate(),
                report.getContributorDate()));
        return div;
    }
}
