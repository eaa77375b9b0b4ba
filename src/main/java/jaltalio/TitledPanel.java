/*
 * Panel with a titled border whose single child, a content panel with 5-pixel empty padding, fills
 * it through a one-cell grid; callers add components to getContentPanel rather than to this panel.
 */
package jaltalio;

import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TitledPanel extends JPanel {

    private final JPanel contentPanel;

    public TitledPanel(String title) {
        setBorder(new TitledBorder(title));
        setLayout(new GridLayout(1, 1));
        this.contentPanel = new JPanel();
        this.contentPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        add(this.contentPanel);
    }

    public JPanel getContentPanel() {
        return this.contentPanel;
    }
}
