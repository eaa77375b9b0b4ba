/*
 * Modal message boxes with no owner window.
 */
package jaltalio;

import javax.swing.JOptionPane;

public final class MessageDialogs
{
	private MessageDialogs()
	{
	}

	public static void showMessage(String message, String title)
	{
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarning(String message, String title)
	{
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.WARNING_MESSAGE);
	}

	public static void showError(String message, String title)
	{
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showError(String message)
	{
		showError(message, Messages.getString(com.ensoftcorp.component.l10n.messages.ComponentKeys.error));
	}

	public static void showError(String message, String title, String details, boolean highlight)
	{
		showError(details == null || details.equals(message) ? message : message + "\n\n" + details, title);
	}
}
