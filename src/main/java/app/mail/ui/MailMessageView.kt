/*
 * View contract for a single mail message: implementers show or remove a message at a list
 * position, show its profile and title, and update its state. They also react to message events,
 * handle open, delete, flag and archive requests, and tear down through destroy.
 */
package app.mail.ui

import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState

interface MailMessageView {
    fun showMessageAt(message: MailMessage, position: Int)
    fun showMessageProfile(profile: Profile)
    fun showMessageTitle(title: String)
    fun updateMessageState(state: ProfileState, enabled: Boolean)
    fun removeMessageAt(message: MailMessage, position: Int)
    
    fun onMessageShown()
    fun onMessageStart()
    fun onMessageRead()
    fun onMessageRefresh()
    fun onMessageSelected()
    fun onMessageBack()
    fun onMessageEnd()
    fun onMessageClear()
    
    fun openMessage(message: MailMessage)
    fun deleteMessage(message: MailMessage)
    fun flagMessage(message: MailMessage)
    fun archiveMessage(message: MailMessage)
    fun destroy()
}
