/*
 * Keeps one process-wide message cost in a singleton object, where setNormalMessageCost writes it
 * and normalMessageCost reads it back, giving 5 while it is still zero.
 */
package com.norravel.ashleymadison.xgen.data.model.conversation

import com.google.gson.annotations.SerializedName

object MessageCostModel {

    private const val DEFAULT_COST = 5

    /**
     * Fixed at 5, independent of messageCost.
     */
    val priorityMessageDefaultCost: Int = 5

    /**
     * Exposed to Java callers as a static field.
     */
    @JvmField
    @SerializedName("message_cost")
    var messageCost: Int = 0

    // Falls back to the default cost while no cost has been set
    val normalMessageCost: Int
        get() = if (messageCost == 0) DEFAULT_COST else messageCost

    fun setNormalMessageCost(normalMessageCost: Int) {
        messageCost = normalMessageCost
    }

    override fun toString(): String {
        return "MessageCostModel{" +
                "messageCost=" + messageCost +
                '}'
    }
}
