/*
 * View contract for a mailbox list. It covers the empty, error and header states, adding, updating
 * and removing messages, loading flags, and linking a MailMessageView through attachMessageView.
 */
package app.mail.ui

import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

interface MailboxView {
    fun showMailboxEmpty()
    fun showMailboxProfile(profile: Profile)
    fun bindMailboxProfile(profile: Profile)
    fun showMailboxError(message: String, actionLabel: String)
    
    fun appendMessages(messages: List<@JvmSuppressWildcards MailMessage>, isInitialLoad: Boolean)
    fun showMailboxHeader(profile: Profile, title: String, description: String)
    fun showMailboxItem(profile: Profile, message: MailMessage?)
    fun updateMailboxItem(message: MailMessage, index: Int)
    fun removeMailboxItem(message: MailMessage)
    fun compareMailboxProfiles(current: Profile, next: Profile, delay: Int)
    fun clearMailbox()
    
    fun onMailboxRefresh()
    fun onMailboxStart()
    fun onMailboxEnd()
    fun onMailboxProfileSelected(profile: Profile)
    fun onMailboxLoading()
    
    fun getMessages(): List<MailMessage>
    fun showMessages(messages: List<@JvmSuppressWildcards MailMessage>, isInitialLoad: Boolean)
    fun setMailboxLoading(loading: Boolean)
    fun attachMessageView(view: MailMessageView)
}
