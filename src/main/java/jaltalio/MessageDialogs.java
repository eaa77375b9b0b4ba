/*
 * Modal message boxes, shown through the installed dialog handler (a DialogHandler by default).
 */
package jaltalio;

public final class MessageDialogs
{
	/**
	 * One handler serves every static call, so a handler installed with setHandler changes all
	 * later dialogs in the program.
	 */
	private static DialogHandlerBase handler = new DialogHandler();

	private MessageDialogs()
	{
	}

	public static DialogHandlerBase getHandler()
	{
		return handler;
	}

	public static void setHandler(DialogHandlerBase newHandler)
	{
		handler = newHandler;
	}

	public static void showMessage(String message, String title)
	{
		// Info messages never carry details.
		handler.showInfo(message, title, null);
	}

	public static void showWarning(String message, String title)
	{
		handler.showWarning(message, title, null);
	}

	public static void showWarning(String message, String title, String details)
	{
		handler.showWarning(message, title, details);
	}

	public static void showError(String message, String title)
	{
		// The short forms pass null details and no highlight. showError(message) also passes a
		// null title.
		handler.showError(message, title, null, false);
	}

	public static void showError(String message)
	{
		handler.showError(message, null, null, false);
	}

	public static void showError(String message, String title, String details, boolean highlight)
	{
		handler.showError(message, title, details, highlight);
	}
}
