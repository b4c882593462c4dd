/*
 * Holds a conversation's messages, read from the "results" key, and decodes each message's HTML in
 * place on request.
 */
package com.norravel.ashleymadison.xgen.data.model.conversation

import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage
import com.google.gson.annotations.SerializedName

data class ConversationModel(
    @SerializedName("results")
    val messages: ArrayList<MailMessage>? = arrayListOf()
) {
    fun decodeHtmlInMessages() {
        // Does nothing when messages is null or empty.
        messages?.forEach {
            it.decodeMessage()
        }
    }
}
