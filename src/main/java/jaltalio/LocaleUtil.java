/*
 * Locale checks against the locale of the message bundle.
 */
package jaltalio;

import java.util.Locale;

public final class LocaleUtil
{
	private LocaleUtil()
	{
	}

	public static boolean isLanguage(Locale locale)
	{
		return Messages.getInstance().getLocale().getLanguage().equals(locale.getLanguage());
	}
}
