/*
 * Comparison-mode options of the start dialog: whether the comparison uses the user-defined
 * sources stored in the preferences. The check box reads and writes that preference.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKey;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

class ComparisonOptionsPanel extends JPanel
{
    ComparisonOptionsPanel(StartMergeDialog frame)
    {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        Preferences.Setting setting = Preferences.getInstance().customCompSources;
        JCheckBox box = new JCheckBox(Messages.getString(MessageKey.lbl_custom_comparison_sources),
            ((Boolean) setting.getValue()).booleanValue());
        box.setToolTipText(Messages.getString(MessageKey.tooltip_custom_comparison_sources));
        box.addActionListener(e -> setting.setValue(box.isSelected()));
        add(box);
    }
}
