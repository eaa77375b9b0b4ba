/*
 * Keys of the texts in jaltalio/messages.properties, read through Messages.
 */
package com.ensoftcorp.component.l10n.messages;

public final class ComponentMessageKeys
{
	public static final String browse = "browse";

	private ComponentMessageKeys()
	{
	}
}
