/*
 * An input row of the start dialog that can also name a subsystem inside the model, so only that
 * part is compared. An empty subsystem path means the whole model.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKey;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class SubsystemModelPane extends OutputModelPane
{
    private final JTextField subsystemField = new JTextField(20);

    public SubsystemModelPane(Role role)
    {
        this(role, null);
    }

    public SubsystemModelPane(Role role, String hint)
    {
        super(role, hint);
        JLabel label = new JLabel(Messages.getString(MessageKey.lbl_subsystem));
        label.setLabelFor(subsystemField);
        subsystemField.setToolTipText(Messages.getString(MessageKey.tooltip_subsystem));
        getExtraComponent().add(label, 0);
        getExtraComponent().add(subsystemField, 1);
    }

    public String getSubsystemPath()
    {
        return subsystemField.getText().trim();
    }

    public void setSubsystemPath(String path)
    {
        subsystemField.setText(path == null ? "" : path);
    }

    @Override
    public void setActive(boolean active)
    {
        super.setActive(active);
        subsystemField.setEnabled(active);
    }
}
