package com.norravel.ashleymadison.xgen.data.model.mail;

/**
 * Marker subtype with no state of its own. equals compares classes, so it is kept apart from other
 * threads.
 */
public class MailThreadHeader extends MailThread
{
	public MailThreadHeader()
	{
	}
}
