/*
 * Which operating system the program runs on.
 */
package com.ensoftcorp.module.platform;

public final class Platform
{
	private static final String OS = System.getProperty("os.name", "").toLowerCase();

	private Platform()
	{
	}

	public static boolean isLinux()
	{
		return OS.contains("linux");
	}

	/** Linux look-and-feels use larger fonts, so the start dialog needs more width there. */
	public static boolean needsWiderLayout()
	{
		return isLinux();
	}
}
