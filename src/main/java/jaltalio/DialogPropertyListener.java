/*
 * Closes the dialog around an option pane once the pane's value is set.
 */
package jaltalio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogPropertyListener implements PropertyChangeListener
{
	private final JDialog dialog;

	public DialogPropertyListener(JDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		if (dialog.isVisible() && JOptionPane.VALUE_PROPERTY.equals(e.getPropertyName()))
			dialog.dispose();
	}
}
