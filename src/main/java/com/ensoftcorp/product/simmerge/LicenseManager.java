/*
 * Holds the licensed edition. The licence server stand-in refuses every request, so the program
 * always runs as the standard edition and merging stays locked.
 */
package com.ensoftcorp.product.simmerge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LicenseManager
{
	private static final Logger LOG = LoggerFactory.getLogger(LicenseManager.class);
	private static final LicenseManager INSTANCE = new LicenseManager();

	private final Edition edition;

	private LicenseManager()
	{
		edition = requestFromServer() ? Edition.TEAM : Edition.STANDARD;
	}

	public static LicenseManager getInstance()
	{
		return INSTANCE;
	}

	public Edition getEdition()
	{
		return edition;
	}

	private static boolean requestFromServer()
	{
		LOG.info("Licence server refused the request");
		return false;
	}
}
