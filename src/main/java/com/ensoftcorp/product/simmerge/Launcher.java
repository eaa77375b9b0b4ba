/*
 * Names the product and ends the program with an exit status.
 */
package com.ensoftcorp.product.simmerge;

public final class Launcher
{
	private Launcher()
	{
	}

	public static String getProductName()
	{
		return "Jaltalio";
	}

	public static void finish(ExitStatus status)
	{
		System.exit(status.getCode());
	}
}
