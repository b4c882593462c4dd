package app.profile.list

import app.listeners.LorviVoActions
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

/**
 * onProfileMenuClick and showVerificationDestination, which ProfileAdapter calls, come from
 * LorviVoActions.
 */
interface ProfileClickListener : LorviVoActions {
    fun onProfileClicked(profile: Profile)
}
