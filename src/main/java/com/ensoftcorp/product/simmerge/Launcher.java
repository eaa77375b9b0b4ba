/*
 * Names the product, starts it and ends it with an exit status. Starting reads the licensed
 * edition, installs the platform look and feel and shows the start dialog, filled from the
 * command line: left right [base [output]].
 */
package com.ensoftcorp.product.simmerge;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jaltalio.Role;
import jaltalio.StartMergeDialog;

public final class Launcher
{
	private static final Logger LOG = LoggerFactory.getLogger(Launcher.class);

	private Launcher()
	{
	}

	public static String getProductName()
	{
		return "Jaltalio";
	}

	public static void launch(String[] args)
	{
		LOG.info(getProductName() + " " + LicenseManager.getInstance().getEdition().getDisplayName() + " edition");
		SwingUtilities.invokeLater(() -> showStartDialog(args));
	}

	static StartMergeDialog showStartDialog(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			LOG.warn("Unable to install the platform look and feel", e);
		}
		String left = arg(args, 0), right = arg(args, 1), base = arg(args, 2), output = arg(args, 3);
		StartMergeDialog dialog = new StartMergeDialog(base, left, right, output);
		setPath(dialog, Role.Left, left);
		setPath(dialog, Role.Right, right);
		setPath(dialog, Role.Base, base);
		// An output file only makes sense where merging is licensed.
		if (output != null && Edition.allowsMerge(LicenseManager.getInstance().getEdition()))
		{
			dialog.selectMergeMode();
			dialog.selectOtherFileMode();
			setPath(dialog, Role.Output, output);
		}
		dialog.setVisible(true);
		return dialog;
	}

	private static String arg(String[] args, int index)
	{
		return index < args.length && !args[index].isEmpty() ? args[index] : null;
	}

	private static void setPath(StartMergeDialog dialog, Role role, String path)
	{
		if (path != null)
			dialog.setModelPath(role, path);
	}

	public static void finish(ExitStatus status)
	{
		System.exit(status.getCode());
	}
}
