/*
 * Program-wide state: the install directory (system property jaltalio.home, else the working
 * directory) and the open top-level frames.
 */
package com.ensoftcorp.product.simmerge;

import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SimMerge
{
	private static final List<Frame> FRAMES = new CopyOnWriteArrayList<>();

	private SimMerge()
	{
	}

	public static void registerFrame(Frame frame)
	{
		FRAMES.add(frame);
	}

	public static File getInstallDir()
	{
		return new File(System.getProperty("jaltalio.home", System.getProperty("user.dir")));
	}

	public static File getInstallDirectory()
	{
		return getInstallDir();
	}

	/** True when the program runs without a user, e.g. from a script (system property jaltalio.automated). */
	public static boolean isAutomated()
	{
		return Boolean.getBoolean("jaltalio.automated");
	}
}
