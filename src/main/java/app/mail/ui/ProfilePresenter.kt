package app.mail.ui

import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState

/**
 * Presenter behind the conversation's profile header (ProfileActionView): the header's buttons and
 * top-menu entries, and the profile state the conversation screen shares with it.
 */
interface ProfilePresenter {
    fun start()
    fun destroy()

    fun onFirstButtonTapped()
    fun onSecondButtonTapped()
    fun onThirdButtonTapped()
    fun onFourthButtonTapped()

    fun onFirstMenuAction()
    fun onSecondMenuAction()
    fun onThirdMenuAction()
    fun onFifthMenuAction()

    fun onMyProfileUpdated(profile: Profile)
    fun onOtherProfileUpdated(profile: Profile)
    fun setProfileState(state: ProfileState, hasChanged: Boolean)
    fun getProfileState(): ProfileState?
    fun handleProfileAction()
    fun onPortalConfirmed()
    fun onEvmeVoConfirmed()
}
