package app.profile.list

import app.actions.LorviVoActions
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

/**
 * onLocationClicked and onVerifiedClicked, which ProfileAdapter calls, come from
 * LorviVoActions.
 */
interface ProfileClickListener : LorviVoActions {
    fun onProfileClicked(profile: Profile)
}
