/*
 * Process exit codes.
 */
package com.ensoftcorp.product.simmerge;

public enum ExitStatus
{
	/**
	 * Launcher.finish hands the code to System.exit as the process status.
	 */
	SUCCESS(0),
	FAILURE(1);

	private final int code;

	ExitStatus(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
