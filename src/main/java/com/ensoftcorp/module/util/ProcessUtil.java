/*
 * Runs an external command and waits for it.
 */
package com.ensoftcorp.module.util;

import java.io.IOException;

public final class ProcessUtil
{
	private ProcessUtil()
	{
	}

	public static int run(String[] command) throws IOException, InterruptedException
	{
		return new ProcessBuilder(command).inheritIO().start().waitFor();
	}
}
