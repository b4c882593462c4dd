package app.core

import com.norravel.ashleymadison.xgen.data.model.MessageType
import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage

class MailFilter(private val myPnum: String) {
    /**
     * Uses the non-short-circuit `and`, so both checks always run. A message counts as self-sent
     * if the sender contains myPnum anywhere.
     */
    private fun MailMessage.isPriorityConfirmationToSelf(): Boolean {
        return (type == MessageType.PRIORITY_CONFIRMATION.apiKey) and (from.contains(myPnum))
    }

    /**
     * Reduce a list of messages from the server to what we report to users.
     *
     * Priority confirmations sent by ourselves are dropped, and a priority confirmation
     * that directly follows another one is dropped as well.
     */
    fun filterMessages(messages: List<MailMessage>?): List<MailMessage> {
        // Null or empty input gives a new empty list. Otherwise the caller's list is copied and
        // never modified.
        if (messages.isNullOrEmpty()) {
            return arrayListOf()
        }
        val newList = ArrayList(messages)
        var previous: MailMessage? = null
        val newListIterator = newList.listIterator()
        var current: MailMessage
        while (newListIterator.hasNext()) {
            current = newListIterator.next()

            if (current.isPriorityConfirmationToSelf()) {
                newListIterator.remove()
                // Self-sent confirmations are skipped without updating previous, so they do not
                // break up a run.
                continue
            }

            // Removed messages still become previous, so every confirmation in a run after the
            // first is dropped. For example, [confirm, confirm, confirm, text] becomes [confirm,
            // text].
            if (previous != null &&
                current.type == previous.type &&
                current.type == MessageType.PRIORITY_CONFIRMATION.apiKey) {
                newListIterator.remove()
            }

            previous = current
        }
        return newList
    }
}
