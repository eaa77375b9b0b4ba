/*
 * Shows error, info and warning dialogs; each method returns whether the dialog was shown.
 */
package jaltalio;

public abstract class DialogHandlerBase
{
    public abstract boolean showError(String message, String title, String details, boolean highlight);

    public abstract boolean showInfo(String message, String title, String details);

    public abstract boolean showWarning(String message, String title, String details);
}
