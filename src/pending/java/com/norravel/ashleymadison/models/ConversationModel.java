/*
 * Wraps the message list under JSON key "results" and decodes each message's body in place.
 * Decoding twice unescapes entities twice.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;
import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage;

import java.util.ArrayList;

public class ConversationModel {
    @SerializedName("results") private ArrayList<MailMessage> messages;

    public void decodeHtmlInMessages() {
        for (MailMessage message : getMessages()) {
            message.decodeMessage();
        }
    }

    public ArrayList<MailMessage> getMessages() {
        // The empty list is created on each call and not stored, so anything added to it is lost.
        return messages == null ? new ArrayList<>() : messages;
    }

    public void setMessages(ArrayList<MailMessage> msgs) {
        this.messages = msgs;
    }


}
