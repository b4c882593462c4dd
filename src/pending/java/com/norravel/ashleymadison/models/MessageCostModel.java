/*
 * Lazily created single instance holding the message cost. A cost of 0 means the default of 5, and
 * a priority message adds 5 more.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

public class MessageCostModel
{
	private final static Integer	DEFAULT_COST = 5;
	private final static Integer 	EXTRA_COST_FOR_PRIORITY_MESSAGE = DEFAULT_COST;

	private static MessageCostModel	instance;

	public static MessageCostModel getInstance()
	{
		if (null == instance)
			instance = new MessageCostModel();

		return instance;
	}

	private MessageCostModel()
	{

	}

	@SerializedName("message_cost")
	public Integer					messageCost	= 0;

	public Integer getNormalMessageCost()
	{
		// A messageCost of 0 returns 5; a messageCost of 8 returns 8.
		return (0 == this.messageCost) ? DEFAULT_COST : this.messageCost;
	}

	public int getPriorityMessageCost()
	{
		// With messageCost 0 this gives 5 + 5 = 10; with messageCost 8 it gives 13.
		return getNormalMessageCost() + getPriorityMessageDefaultCost();
	}

	public int getPriorityMessageDefaultCost()
	{
		return EXTRA_COST_FOR_PRIORITY_MESSAGE;
	}

	public void setNormalMessageCost(Integer cost)
	{
		this.messageCost = cost;
	}

	@Override
	public String toString()
	{
		return "MessageCostModel{" +
						"messageCost=" + this.messageCost +
						'}';
	}

}
