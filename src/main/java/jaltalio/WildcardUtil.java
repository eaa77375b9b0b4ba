/*
 * Wildcard patterns for element types: '*' stands for any run of characters, '?' for one.
 */
package jaltalio;

import java.util.regex.Pattern;

public final class WildcardUtil {

	private WildcardUtil() {
	}

	/**
	 * Trims the pattern and folds runs of '*' into one, so equal patterns get one key.
	 * Example: " Sub**system* " gives "Sub*system*".
	 */
	public static String reduce(String pattern) {
		return pattern.trim().replaceAll("\\*{2,}", "*");
	}

	/**
	 * Whole-text, case-sensitive match of text against the wildcard pattern.
	 */
	public static boolean matches(String pattern, String text) {
		final StringBuilder regex = new StringBuilder();
		for (char ch : reduce(pattern).toCharArray()) {
			if (ch == '*') {
				regex.append(".*");
			} else if (ch == '?') {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(String.valueOf(ch)));
			}
		}
		return Pattern.matches(regex.toString(), text);
	}
}
