/*
 * Keys of the texts in jaltalio/messages.properties, read through Messages.
 */
package com.ensoftcorp.component.l10n.messages;

public final class ComponentKeys
{
	/**
	 * Each value spells its constant's name exactly, so changing a value means changing the same
	 * key in the properties file, or the lookup misses.
	 */
	public static final String about = "about";
	public static final String copy = "copy";
	public static final String exit = "exit";
	public static final String file = "file";
	public static final String help = "help";
	public static final String edit = "edit";
	public static final String error = "error";
	public static final String information = "information";
	public static final String warning = "warning";

	private ComponentKeys()
	{
	}
}
