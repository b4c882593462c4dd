package com.norravel.ashleymadison.xgen.data.model.mail;

/**
 * Marker subtype with no state of its own. equals compares classes, so it never equals a plain
 * MailThread.
 */
public class MailThreadEmpty extends MailThread
{
	public MailThreadEmpty()
	{
	}
}
