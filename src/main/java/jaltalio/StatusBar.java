/*
 * Builds a single-row status bar from left to right: a clock icon, the left and right status texts
 * separated by stretchable space, an audit counter in editions that support auditing, change and
 * conflict counters in merge mode, and a linked vendor logo. Each group is followed by a strut, a
 * vertical separator and another strut. Callers set texts and tool tips directly and pass new
 * MergeStats to setStats, which refreshes every counter through updateStatus.
 */
package jaltalio;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.ensoftcorp.product.simmerge.ComparisonSetup;
import com.ensoftcorp.product.simmerge.l10n.messages.SimMergeKeys;

/**
 * Status bar with left and right status texts, change and conflict counts and
 * the auditing progress.
 */
public class StatusBar extends JPanel {
    private static final Logger LOG = LoggerFactory.getLogger(StatusBar.class);

    /**
     * GridBagLayout copies constraints when a component is added, so these shared static instances
     * can be reused for many components.
     */
    static final GridBagConstraints fillConstraints = new GridBagConstraints();
    static {
        // Vertical fill makes each separator as tall as the row.
        fillConstraints.fill = GridBagConstraints.VERTICAL;
    }
    static final GridBagConstraints labelConstraints = new GridBagConstraints();
    static {
        labelConstraints.anchor = GridBagConstraints.WEST;
    }

    private final JLabel leftStatus;
    private final JLabel rightStatus;

    private final JLabel clockLabel;
    private JLabel auditLabel;

    private JLabel changesLabel;
    private JLabel changesOkLabel;
    private JLabel changesWarnLabel;
    private JLabel changesErrLabel;

    private JLabel conflictsLabel;
    private JLabel conflictsOkLabel;
    private JLabel conflictsWarnLabel;
    private JLabel conflictsErrLabel;

    private final ComparisonSetup comparison;

    /**
     * Starts with an empty MergeStats so the constructor's first updateStatus call has counts to
     * show.
     */
    private MergeStats stats = new MergeStats();

    public StatusBar(ComparisonSetup comparison) {
        // The clock icon is created before anything else so it occupies the first cell of the row.
        this.clockLabel = new JLabel(IconLoader.getIcon("clock_16.png"),
                SwingConstants.LEFT);

        this.comparison = comparison;

        setBorder(BorderFactory.createLineBorder(UIManager
                .getColor("Separator.foreground")));

        setLayout(new GridBagLayout());

        int horizontalSpacing = 5;

        clockLabel.setToolTipText(Messages.getString(SimMergeKeys.comparison_time));
        add(clockLabel, labelConstraints);

        this.leftStatus = new JLabel("", SwingConstants.LEFT);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 4, 0, 0);
        add(leftStatus, gbc);
        // Two glue cells, each with weightx 1.0, split the spare width equally, so the right
        // status text sits near the middle and the counters stay at the right edge.
        gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        add(Box.createHorizontalGlue(), gbc);
        this.rightStatus = new JLabel("", SwingConstants.LEFT);
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 4, 0, 0);
        add(rightStatus, gbc);
        gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        add(Box.createHorizontalGlue(), gbc);

        add(Box.createHorizontalStrut(horizontalSpacing), new GridBagConstraints());
        add(new JSeparator(JSeparator.VERTICAL), fillConstraints);
        add(Box.createHorizontalStrut(horizontalSpacing), new GridBagConstraints());

        // The audit label exists only in auditing editions; updateStatus checks the same condition
        // before using it, so the two checks must stay in step.
        if (Edition.supportsAuditing()) {
            auditLabel = new JLabel(AuditLabels.getAuditIcon(),
                    SwingConstants.LEFT);
            add(auditLabel, labelConstraints);
            add(Box.createHorizontalStrut(horizontalSpacing), new GridBagConstraints());
            add(new JSeparator(JSeparator.VERTICAL),
                    fillConstraints);
            add(Box.createHorizontalStrut(horizontalSpacing), new GridBagConstraints());
        }

        // The change and conflict labels are created only for merges, and updateStatus checks
        // isMerge before touching them. In a comparison these fields stay null.
        if (this.comparison.isMerge()) {
            changesLabel = new JLabel(IconLoader.getIcon("mc_empty.png"),
                    SwingConstants.LEFT);
            add(changesLabel, labelConstraints);

            this.changesOkLabel = new JLabel(IconLoader.getIcon("ma_ok_16.png"),
                    SwingConstants.LEFT);
            add(changesOkLabel, labelConstraints);

            this.changesWarnLabel = new JLabel(IconLoader.getIcon("ma_warn_16.png"),
                    SwingConstants.LEFT);
            add(changesWarnLabel, labelConstraints);

            this.changesErrLabel = new JLabel(IconLoader.getIcon("ma_err_16.png"),
                    SwingConstants.LEFT);
            add(changesErrLabel, labelConstraints);

            add(Box.createHorizontalStrut(horizontalSpacing), new GridBagConstraints());
            add(new JSeparator(JSeparator.VERTICAL), fillConstraints);
            add(Box.createHorizontalStrut(horizontalSpacing), new GridBagConstraints());

            conflictsLabel = new JLabel(
                    IconLoader.getIcon("mc_empty_conflict.png"), SwingConstants.LEFT);
            add(conflictsLabel, labelConstraints);

            conflictsOkLabel = new JLabel(IconLoader.getIcon("ma_ok_16.png"),
                    SwingConstants.LEFT);
            add(conflictsOkLabel, labelConstraints);

            conflictsWarnLabel = new JLabel(IconLoader.getIcon("ma_warn_16.png"),
                    SwingConstants.LEFT);
            add(conflictsWarnLabel, labelConstraints);

            conflictsErrLabel = new JLabel(IconLoader.getIcon("ma_err_16.png"),
                    SwingConstants.LEFT);
            add(conflictsErrLabel, labelConstraints);

            add(Box.createHorizontalStrut(horizontalSpacing), new GridBagConstraints());
            add(new JSeparator(JSeparator.VERTICAL), fillConstraints);
            add(Box.createHorizontalStrut(horizontalSpacing), new GridBagConstraints());
        }

        // The image is scaled to 48 by 14 pixels before it is wrapped in a label.
        Image img = IconLoader.getIcon("ensoft_red_48x14.png").getImage()
                .getScaledInstance(48, 14, Image.SCALE_SMOOTH);
        JLabel logoLabel = new JLabel(new ImageIcon(img));
        try {
            DesktopUi.setLinkUri(logoLabel,
                    new URI("https://www.vendor.example/"));
        } catch (URISyntaxException e) {
            // On a bad URI the logo is still added, just without a link.
            LOG.error("Unable to construct hyperlink", e);
        }
        add(logoLabel, labelConstraints);

        add(Box.createHorizontalStrut(8), new GridBagConstraints());

        // Filling the counters here means the labels never show empty text.
        updateStatus();
    }

    /**
     * Sets the stats and refreshes the status labels.
     * 
     * @param stats
     */
    public void setStats(MergeStats stats) {
        // Passing null would make updateStatus fail as soon as it reads a count.
        this.stats = stats;
        updateStatus();
    }

    /**
     * Updates the right status label's tool tip.
     * 
     * @param tip
     */
    public void setRightToolTip(String tip) {
        rightStatus.setToolTipText(tip);
    }

    /**
     * Updates the left status label's tool tip.
     * 
     * @param tip
     */
    public void setLeftToolTip(String tip) {
        leftStatus.setToolTipText(tip);
    }

    /**
     * Updates the left status label's text.
     * 
     * @param text
     */
    public void setLeftText(String text) {
        leftStatus.setText(text);
    }

    /**
     * Updates the right status label's text.
     * 
     * @param text
     */
    public void setRightText(String text) {
        rightStatus.setText(text);
    }

    /**
     * hides the clock label.
     */
    public void hideClock() {
        clockLabel.setVisible(false);
    }

    /**
     * shows the clock label.
     */
    public void showClock() {
        clockLabel.setVisible(true);
    }

    /**
     * Refreshes the status labels.
     */
    public void updateStatus() {
        // One builder is reused for every label and cleared with setLength(0) before each new
        // text.
        StringBuilder builder = new StringBuilder();

        if (comparison.isMerge()) {
            // The summary counts resolved changes as ok plus warned over the total. For example, 3
            // ok, 2 warned and 10 in total give "5/10:".
            builder.append(stats.getChangesOk()
                    + stats.getChangesWarn());
            builder.append('/');
            builder.append(stats.getChangesTotal());
            builder.append(":");
            changesLabel.setText(builder.toString());
            styleLabel(changesLabel);

            builder.setLength(0);
            builder.append(stats.getChangesOk());
            changesOkLabel.setText(builder.toString());
            styleLabel(changesOkLabel);

            builder.setLength(0);
            builder.append(stats.getChangesWarn());
            changesWarnLabel.setText(builder.toString());
            styleLabel(changesWarnLabel);

            builder.setLength(0);
            builder.append(stats.getChangesErr());
            changesErrLabel.setText(builder.toString());
            styleLabel(changesErrLabel);

            builder.setLength(0);
            // Conflicts use the same summary form; for example, 1 ok, 0 warned and 4 in total give
            // "1/4:".
            builder.append(stats.getConflictsOk()
                    + stats.getConflictsWarn());
            builder.append('/');
            builder.append(stats.getConflictsTotal());
            builder.append(":");
            conflictsLabel.setText(builder.toString());
            styleLabel(conflictsLabel);

            builder.setLength(0);
            builder.append(stats.getConflictsOk());
            conflictsOkLabel.setText(builder.toString());
            styleLabel(conflictsOkLabel);

            builder.setLength(0);
            builder.append(stats.getConflictsWarn());
            conflictsWarnLabel.setText(builder.toString());
            styleLabel(conflictsWarnLabel);

            builder.setLength(0);
            builder.append(stats.getConflictsErr());
            conflictsErrLabel.setText(builder.toString());
            styleLabel(conflictsErrLabel);
        }

        if (Edition.supportsAuditing()) {
            int numAudited = stats.getAuditedCount();
            // The audit total adds auditable changes and conflicts; for example, 4 audited of 6
            // changes plus 2 conflicts shows "4/8".
            int numTotal = stats.getAuditableChanges()
                    + stats.getAuditableConflicts();

            builder.setLength(0);
            builder.append(numAudited);
            builder.append("/");
            builder.append(numTotal);

            auditLabel.setText(builder.toString());
            auditLabel.setIconTextGap(2);
            auditLabel.setToolTipText(Messages.getString(SimMergeKeys.status_bar_auditing_tooltip,
                    Integer.valueOf(numAudited), Integer.valueOf(numTotal)));
        }
    }

    /**
     * Keeps a 2-pixel gap between icon and text and 2 pixels of padding on each side, so
     * neighboring counters do not touch.
     */
    private void styleLabel(JLabel label) {
        label.setIconTextGap(2);
        label.setBorder(new EmptyBorder(0, 2, 0, 2));
    }
}
