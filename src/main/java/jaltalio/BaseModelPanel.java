/*
 * Sits under the base row of the start dialog: explains that the base model is optional and
 * offers to clear it, going back to a two-way comparison.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKey;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

class BaseModelPanel extends JPanel
{
    BaseModelPanel(StartMergeDialog frame)
    {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        JLabel note = new JLabel(Messages.getString(MessageKey.lbl_base_optional));
        note.setForeground(Color.DARK_GRAY);
        add(note);
        JButton clear = new JButton(Messages.getString(MessageKey.btn_clear_base));
        clear.setToolTipText(Messages.getString(MessageKey.tooltip_clear_base));
        StyleHelper.setButtonStyle(clear, 2);
        clear.addActionListener(e -> {
            frame.setModelPath(Role.Base, "");
            frame.setSubsystemPath(Role.Base, "");
        });
        add(clear);
    }
}
