/*
 * Turns a HighlightDataHolder into a single XHTML report file. The constructor builds six section
 * builders over the same data holder. writeHtml checks the HTML right, opens a UTF-8 writer,
 * assembles a head with meta tags, a title and CSS plus a body wrapping every section, then writes
 * a DOCTYPE line followed by the document. The change-color CSS rules are built from the current
 * change palette at write time, so table cells can be colored by class name alone.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Generates the actual HTML for the given report data and writes it to disk.
 */
public class HtmlReportWriter {

    /**
     * This data holder is shared with every section; buildHead also reads the stylesheet and the
     * inline flag from it at write time, so values set after construction still take effect.
     */
    private final HighlightDataHolder report;
    private final SummarySection summarySection;
    private final LegendSection legendSection;
    private final LinkSection linkSection;
    private final MetricsSection metricsSection;
    private final HighlightSection highlightSection;
    private final BlockInfoSection infoSection;

    /**
     * @param report - The report data to write a report for
     * @param progress - The progress monitor for the generation
     * @param ms - The MATLAB session that can be used as needed to generate all images
     * @param settings - The settings for this report run
     */
    public HtmlReportWriter(HighlightDataHolder report, ProgressMonitor progress,
            ModelApi ms, ReportSettings settings) {
        this.report = report;
        this.summarySection = new SummarySection(report, settings);
        this.legendSection = new LegendSection(report, settings);
        this.linkSection = new LinkSection(report, settings);
        this.metricsSection = new MetricsSection(report, settings);
        // Only the highlight section receives the progress monitor and the MATLAB session, and
        // that session is null when the caller never connected one.
        this.highlightSection = new HighlightSection(report, progress, ms, settings);
        this.infoSection = new BlockInfoSection(report, settings);
    }

    /**
     * Builds the XML DIV element that contains all the other sections.
     * @return the report's wrapper div
     */
    protected Body buildWrapper() {
        // Include all sections in the order they should appear
        Div wrapper = new Div();
        wrapper.setId("wrapper");

        wrapper.add(summarySection.build());
        wrapper.add(legendSection.build());
        wrapper.add(linkSection.build());
        wrapper.add(metricsSection.build());
        wrapper.add(highlightSection.build());
        wrapper.add(infoSection.build());

        return new Body(wrapper);
    }

    /**
     * Builds the header element with all nested elements.
     * @return head element
     */
    protected Head buildHead() throws IOException {
        HeadContent head = new HeadContent();

        Meta meta0 = new Meta();
        // The first meta is a browser compatibility hint; the second declares UTF-8, matching the
        // encoding writeHtml uses.
        meta0.setAttribute("http-equiv", "X-UA-Compatible");
        meta0.setAttribute("content", "IE=EmulateIE7");
        Meta meta1 = new Meta();
        meta1.setAttribute("http-equiv", "Content-Type");
        meta1.setAttribute("content", "text/html;charset=utf-8");
        head.add(meta0);
        head.add(meta1);

        Title title = new Title(new Text(Messages
                .get(MessageKeys.report_title)));
        head.add(title);

        // This creates a CSS node that adopts our CSS as inline style
        StyleElement css = new StyleElement();
        css.setAttribute("type", "text/css");
        // With no stylesheet, neither inline text nor a link is added, but the color rules below
        // are still emitted.
        if (report.getStyleSheet() != null) {
            final boolean inlineStyle = report.isInlineResources();
            // Inline mode copies the whole stylesheet into the style element. Otherwise a link
            // built from report.relativePath is added to the head ahead of the style element, so
            // the rules added here come later and win over rules of equal specificity in the
            // linked file.
            if (inlineStyle) {
                String inline = Files
                        .readString(report.getStyleSheet().toPath());
                css.setText(inline);
            } else {
                String stylePath = report.relativePath(report.getStyleSheet());
                head.add(new StyleLink(stylePath));
            }
        }

        // Set the CSS text color for the change class bases, so table cells
        // only need a class attribute instead of individual styling.
        ChangeColors colorPrefs = ChangeColors.getInstance();
        Properties addedTableCellClassProps = colorStyle(colorPrefs.added.toColor());
        Properties deletedTableCellClassProps = colorStyle(colorPrefs.deleted.toColor());
        Properties changedTableCellClassProps = colorStyle(colorPrefs.changed.toColor());

        css.addRule(".color-addition", addedTableCellClassProps);
        css.addRule(".color-deletion", deletedTableCellClassProps);
        css.addRule(".color-change", changedTableCellClassProps);

        Properties props = new Properties();
        props.setProperty("text-decoration", "line-through");
        css.addRule(".textdiff-attr-deleted", props);

        // Deleted and inserted text each get a fixed decoration plus a fixed color under the same
        // selector: red (255,0,0) for deletions and green (0,225,0) for insertions, independent of
        // the user's palette.
        Properties ajaxDeletedProps = colorStyle(new RgbColor(255, 0,
                0).toColor());
        css.addRule(".textdiff-attr-deleted", ajaxDeletedProps);

        props = new Properties();
        props.setProperty("text-decoration", "underline");
        css.addRule(".textdiff-attr-inserted", props);

        Properties ajaxInsertedProps = colorStyle(new RgbColor(0, 225,
                0).toColor());
        css.addRule(".textdiff-attr-inserted", ajaxInsertedProps);

        props = new Properties();
        // Changed attributes get a fixed light blue background, rgb(97,189,252), also independent
        // of the palette.
        props.setProperty("background-color", toRgbString(new RgbColor(97, 189,
                252).toColor()));
        css.addRule(".textdiff-attr-changed", props);

        // Background color styles for highlighted table cells.
        Properties highlightedAdditionTableCellClassProps = backgroundStyle(colorPrefs.added
                .toColor());
        Properties highlightedDeletionTableCellClassProps = backgroundStyle(colorPrefs.deleted
                .toColor());
        Properties highlightedChangeTableCellClassProps = backgroundStyle(colorPrefs.changed
                .toColor());

        css.addRule(".highlight-table-cell-addition",
                highlightedAdditionTableCellClassProps);
        css.addRule(".highlight-table-cell-deletion",
                highlightedDeletionTableCellClassProps);
        css.addRule(".highlight-table-cell-change",
                highlightedChangeTableCellClassProps);

        head.add(css);

        return new Head(head);
    }

    /**
     * Both helpers wrap a single CSS declaration in a Properties object for addRule.
     */
    private Properties backgroundStyle(Color backgroundColor) {
        Properties props = new Properties();
        props.put("background-color", toRgbString(backgroundColor));
        return props;
    }

    private Properties colorStyle(Color textColor) {
        Properties props = new Properties();
        props.put("color", toRgbString(textColor));
        return props;
    }

    /**
     * Creates a CSS RGB() string using the red, green, and blue
     * components of the given color.
     * e.g. rgb(255,255,255)
     * @param color  The color to translate
     * @return the rgb() formatted string
     */
    private String toRgbString(Color color) {
        // Alpha is dropped; for example, a half-transparent Color(255,0,0,128) still yields
        // rgb(255,0,0).
        StringBuilder bldr = new StringBuilder();
        bldr.append("rgb(");
        bldr.append(color.getRed());
        bldr.append(",");

        bldr.append(color.getGreen());
        bldr.append(",");

        bldr.append(color.getBlue());
        bldr.append(")");
        return bldr.toString();
    }

    /**
     * Writes report HTML to the given file.
     * @param reportFile  the file to write the html to
     * @throws IOException 
     */
    public void writeHtml(File reportFile) throws IOException {
        // Checks that HTML output is permitted.
        Rights.require(RightType.HTML);

        // The file is opened before the head and body are built, and its UTF-8 encoding matches
        // the charset declared in the head.
        OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(
                reportFile), "UTF-8");

        try {
            // The document is XHTML, so the html element gets the XHTML namespace.
            HtmlDocument doc = new HtmlDocument(buildHead(), buildWrapper());
            doc.setAttribute("xmlns", "http://www.w3.org/1999/xhtml");

            // The strict XHTML 1.0 DOCTYPE line and a newline are written first, then the
            // document itself.
            w.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">");
            w.append("\n");

            doc.write(0, w);
        } finally {
            // Closing flushes the writer's buffered output; without it, the end of the report
            // could be lost. It also runs, and frees the file, when building or writing fails.
            w.close();
        }
    }
}
