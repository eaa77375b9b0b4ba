/*
 * Comparison-mode options of the start dialog: the attribute import wizard and the element type
 * filter. The attributes a finished wizard names, and the element types the filter drops, are left
 * out of the following comparisons.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class ComparisonOptionsPanel extends JPanel
{
    ComparisonOptionsPanel(StartMergeDialog frame)
    {
        super(new GridLayout(0, 1, 0, 2));
        JButton importButton = new JButton(Messages.getString(MessageKeys.af_import_wizard_title));
        importButton.addActionListener(e -> importAttributeFilter());
        add(importButton);
        JButton typesButton = new JButton(Messages.getString(MessageKeys.filter_element_types));
        typesButton.addActionListener(e -> JOptionPane.showMessageDialog(this,
            new AttributePanel(FilterRules.ELEMENT_TYPES), typesButton.getText(), JOptionPane.PLAIN_MESSAGE));
        add(typesButton);
    }

    private void importAttributeFilter()
    {
        AttributeImportWizard wizard = new AttributeImportWizard();
        wizard.showDialog(this);
        addRules(wizard.getResult());
    }

    /** Leaves the attributes that a finished wizard names out of the comparisons. */
    static void addRules(ImportSpec spec)
    {
        if (spec != null)
        {
            for (Object name : spec.names)
            {
                RuleRegistry.getInstance().addRule(new AttributeRule((String) name, true));
            }
        }
    }
}
