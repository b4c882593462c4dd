package com.norravel.ashleymadison.xgen.data.model.mail;

import com.google.gson.annotations.SerializedName;

/**
 * Last-message summary nested in a thread payload.
 */
public class MailThreadInfo
{
	@SerializedName("message")
	private String message;

	/**
	 * The JSON "to" and "from" keys carry the receiver's and sender's pnums as ints.
	 */
	@SerializedName("to")
	private int receiverPnum;

	@SerializedName("replied")
	private boolean replied;

	@SerializedName("from")
	private int senderPnum;

	/**
	 * The send time is kept as the raw payload string; nothing here parses it.
	 */
	@SerializedName("sent")
	private String sent;

	@SerializedName("type")
	private String type;

	public String getMessage()
	{
		return this.message;
	}

	public int getReceiverPnum()
	{
		return this.receiverPnum;
	}

	public int getSenderPnum()
	{
		return this.senderPnum;
	}

	public String getSent()
	{
		return this.sent;
	}

	public String getType()
	{
		return this.type;
	}

	public boolean isReplied()
	{
		return this.replied;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setReceiverPnum(int receiverPnum)
	{
		this.receiverPnum = receiverPnum;
	}

	public void setReplied(boolean replied)
	{
		this.replied = replied;
	}

	public void setSenderPnum(int senderPnum)
	{
		this.senderPnum = senderPnum;
	}

	public void setSent(String sent)
	{
		this.sent = sent;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		return "MailThreadInfo{" +
						"sent='" + sent + '\'' +
						", type='" + type + '\'' +
						", senderPnum=" + senderPnum +
						", receiverPnum=" + receiverPnum +
						", replied=" + replied +
						", message='" + message + '\'' +
						'}';
	}

}
