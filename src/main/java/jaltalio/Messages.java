/*
 * The program's texts: reads jaltalio/messages.properties for the default locale and looks a key
 * up in it. A key with no text comes back as itself so that a missing entry shows, not fails.
 */
package jaltalio;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages
{
	private static final Messages INSTANCE = new Messages();

	private final ResourceBundle bundle = ResourceBundle.getBundle("jaltalio.messages");

	private Messages()
	{
	}

	public static Messages getInstance()
	{
		return INSTANCE;
	}

	public Locale getLocale()
	{
		return Locale.getDefault();
	}

	public static String getString(String key)
	{
		try
		{
			return INSTANCE.bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	public static String getString(String key, Object... args)
	{
		return format(key, args);
	}

	public static String get(String key, Object... args)
	{
		return args.length == 0 ? getString(key) : format(key, args);
	}

	public static String format(String key, Object... args)
	{
		return new MessageFormat(getString(key), INSTANCE.getLocale()).format(args);
	}
}
