/*
 * View contract for a profile detail screen. Getters supply a CreNotification, a collect message
 * translation and the title. The display side covers the title, state, messages, profile, loading
 * and empty states, and the contract adds visibility and lifecycle callbacks plus destroy.
 */
package app.mail.ui

import com.norravel.ashleymadison.xgen.data.model.cre.CreNotification
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState
import com.norravel.ashleymadison.xgen.data.model.translation.CollectMessageTranslation

interface ProfileDetailView {
    fun getCreNotification(): CreNotification
    fun getCollectMessage(): CollectMessageTranslation
    fun getDetailTitle(): String
    fun showDetailTitle(title: String)
    fun updateDetailState(state: ProfileState, isSaved: Boolean)
    /**
     * title is nullable, so a message can be shown without one.
     */
    fun showDetailMessage(title: String?, message: String)
    fun bindDetailProfile(profile: Profile)
    fun showDetailProfile(profile: Profile)
    fun refreshMyProfile()
    fun showDetailLoading()
    fun hideDetailLoading()
    fun showDetailEmpty()
    fun setDetailVisible(visible: Boolean)
    
    fun onDetailShown()
    fun onDetailHidden()
    fun onDetailSelected()
    fun onDetailStart()
    fun onDetailStop()
    fun onDetailResume()
    fun onDetailEnd()
    fun onDetailBack()
    fun onDetailNext()
    fun requestShowcase()
    fun onDetailClose()
    fun onDetailRefresh()
    fun isDetailActive(): Boolean
    fun destroy()
}
