/*
 * Editions as the start dialog sees them; only the team edition allows merging.
 */
package com.ensoftcorp.product.simmerge;

public enum Edition
{
	STANDARD("Standard"),
	PROFESSIONAL("Professional"),
	TEAM("Team");

	private final String displayName;

	Edition(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public static boolean allowsMerge(Edition edition)
	{
		return edition == TEAM;
	}
}
