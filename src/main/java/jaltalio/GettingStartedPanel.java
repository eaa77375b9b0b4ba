/*
 * Builds a panel with two rows: the start dialog's expand button, right-aligned on its own row,
 * and below it a localized getting-started heading in a dark text color. The panel keeps the
 * dialog it belongs to so it can reach that shared button.
 */
package jaltalio;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.ensoftcorp.product.simmerge.l10n.messages.SimMergeKeys;

class GettingStartedPanel extends JPanel {

    final StartMergeDialog frame;

    public GettingStartedPanel(StartMergeDialog frame) {
        super(new GridBagLayout());
        this.frame = frame;
        buildLayout();
    }

    private void buildLayout() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.EAST;
        // REMAINDER ends the first row, so the heading added next starts a new row. A Swing
        // component has only one parent, so adding the dialog's button here takes it out of any
        // container it was in before.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        this.add(this.frame.expandButton, gbc);

        JLabel gettingStarted = new JLabel(Messages.getString(SimMergeKeys.lbl_getting_started));
        gettingStarted.setForeground(new Color(36, 32, 18));
        gbc = new GridBagConstraints();
        // The 5-pixel top inset separates the heading from the button row above it.
        gbc.insets = new Insets(5, 0, 0, 0);
        this.add(gettingStarted, gbc);
    }
}
