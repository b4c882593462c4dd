package com.norravel.ashleymadison.xgen.data.model.mail;

import com.google.gson.annotations.SerializedName;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;

/**
 * Summary of one conversation, filled by Gson. Equality and hash use only the profile's pnum, so
 * two threads with the same counterpart are equal whatever their id or counters.
 */
public class MailThread
{
	@SerializedName("granted_me_private_key")
	private boolean grantedMePrivateKey;

	private String id;

	@SerializedName("last_message")
	private MailThreadInfo lastMessage;

	/**
	 * This JSON key is camelCase, unlike the snake_case keys above it.
	 */
	@SerializedName("totalMessages")
	private int numberOfMessages;

	@SerializedName("private_showcase_key_attached")
	private boolean privateShowcaseKeyAttached;

	private Profile profile;

	@SerializedName("unreadCollectMessages")
	private int unreadCollectMessages;

	@SerializedName("unreadGiftMessages")
	private int unreadGiftMessages;

	@SerializedName("unreadNormalMessages")
	private int unreadNormalMessages;

	@SerializedName("unreadPriorityMessages")
	private int unreadPriorityMessages;

	@SerializedName("unreadPrivateShowcaseRequestedMessages")
	private int unreadPrivateShowcaseRequestedMessages;

	@SerializedName("unreadWinkMessages")
	private int unreadWinkMessages;


	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;
		MailThread	inbox = (MailThread) o;

		// Both threads need a profile with a non-null pnum, or this throws NullPointerException.
		// The getClass check means a subtype instance never equals a plain MailThread.
		return this.profile.getPnum().equals(inbox.getProfile().getPnum());
	}

	public String getId()
	{
		return this.id;
	}

	public MailThreadInfo getLastMessage()
	{
		return this.lastMessage;
	}

	public int getNumberOfMessages()
	{
		return this.numberOfMessages;
	}

	public Profile getProfile()
	{
		return this.profile;
	}

	public int getUnreadCollectMessages()
	{
		return this.unreadCollectMessages;
	}

	/**
	 * Sum of all six unread counters. For example, 2 normal plus 1 wink gives 3.
	 */
	public int getUnreadCount()
	{
		int count;

		count = this.unreadCollectMessages + this.unreadGiftMessages + this.unreadNormalMessages + this.unreadPriorityMessages + this.unreadPrivateShowcaseRequestedMessages + this.unreadWinkMessages;

		return count;
	}

	public int getUnreadGiftMessages()
	{
		return this.unreadGiftMessages;
	}

	public int getUnreadNormalMessages()
	{
		return this.unreadNormalMessages;
	}

	public int getUnreadPriorityMessages()
	{
		return this.unreadPriorityMessages;
	}

	public int getUnreadPrivateShowcaseRequestedMessages()
	{
		return this.unreadPrivateShowcaseRequestedMessages;
	}

	public boolean hasUnreadCollect()
	{
		return this.unreadCollectMessages > 0;
	}

	public boolean hasUnreadGift()
	{
		return this.unreadGiftMessages > 0;
	}

	public boolean hasUnreadMessages()
	{
		return 0 < this.getUnreadCount();
	}

	public boolean hasUnreadPriority()
	{
		return this.unreadPriorityMessages > 0;
	}

	@Override
	public int hashCode()
	{
		int	hash 	= 17;

		// Uses the same single field as equals, so equal threads share a hash: 31 * 17 + h = 527 +
		// h.
		hash = 31 * hash + this.profile.getPnum().hashCode();
		return hash;
	}

	/**
	 * Zeroes every counter that getUnreadCount sums, so hasUnreadMessages becomes false.
	 * numberOfMessages and lastMessage are kept.
	 */
	public void markAsRead()
	{
		this.unreadWinkMessages = 0;
		this.unreadPrivateShowcaseRequestedMessages = 0;
		this.unreadPriorityMessages = 0;
		this.unreadNormalMessages = 0;
		this.unreadGiftMessages = 0;
		this.unreadCollectMessages = 0;
	}

	/**
	 * Badge text: 0 or 1 gives "", 3 gives "3", 5 gives "5" and 6 gives "5+".
	 */
	public String numberOfMessagesString()
	{
		String	numbres = "";

		if (this.numberOfMessages > 5)
			numbres = "5+";
		else if (this.numberOfMessages > 1)
			numbres = "" + this.numberOfMessages;

		return numbres;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setLastMessage(MailThreadInfo lastMessage)
	{
		this.lastMessage = lastMessage;
	}

	public void setProfile(Profile profile)
	{
		this.profile = profile;
	}

	@Override
	public String toString()
	{
		return "MailThread{" +
						"id='" + id + '\'' +
						", profile=" + profile +
						", lastMessage=" + lastMessage +
						", numberOfMessages=" + numberOfMessages +
						", grantedMePrivateKey=" + grantedMePrivateKey +
						", privateShowcaseKeyAttached=" + privateShowcaseKeyAttached +
						", unreadCollectMessages=" + unreadCollectMessages +
						", unreadGiftMessages=" + unreadGiftMessages +
						", unreadNormalMessages=" + unreadNormalMessages +
						", unreadPriorityMessages=" + unreadPriorityMessages +
						", unreadPrivateShowcaseRequestedMessages=" + unreadPrivateShowcaseRequestedMessages +
						", unreadWinkMessages=" + unreadWinkMessages +
						'}';
	}
}
