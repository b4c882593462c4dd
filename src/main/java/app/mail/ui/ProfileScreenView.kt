/*
 * View contract for a profile screen that shows a profile with its messages, state, CRE
 * description, badge, count, title and feature card. It handles the loading, error and empty
 * states and reports refresh, save, failure and selection.
 */
package app.mail.ui

import android.content.Intent
import app.profile.model.MessageFeatures
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription
import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState

interface ProfileScreenView {
    fun bindProfile(profile: Profile)
    fun showProfileLoading()
    fun hideProfileLoading()
    fun showProfileMessage(profile: Profile, message: MailMessage)
    fun showProfileState(state: ProfileState)
    fun showProfileError()
    fun clearProfile()
    
    fun showCreDescription(description: CreDescription)
    fun showProfileBadge(text: String, count: Int)
    fun showProfileCount(count: Int)
    fun showProfileTitle(title: String)
    fun showNoProfile()
    fun showProfileCard(card: MessageFeatures)
    /**
     * args is a vararg of Any, so Java callers pass an Object array or separate arguments after
     * resId.
     */
    fun formatProfileText(resId: Int, vararg args: Any)

    fun updateProfileState(state: ProfileState)
    fun onProfileShown()
    fun onProfileHidden()
    fun resetProfileView()
    /**
     * Takes a ready-made Intent, leaving the implementer to start it.
     */
    fun launchIntent(intent: Intent)
    
    fun onProfileRefresh()
    fun onProfileSaved()
    fun onProfileFailed()
    fun onProfileSelected()
    fun applyProfileState(state: ProfileState)
}
