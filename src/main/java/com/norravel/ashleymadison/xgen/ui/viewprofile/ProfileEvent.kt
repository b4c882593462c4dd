/*
 * Defines the one-time events the profile screen reacts to: a loaded profile state with a flag for
 * showing the gifts sheet, a phone number to show, or an action request to show.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import app.profile.model.ProfileActionRequest
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState

sealed class ProfileEvent {
    class ProfileLoaded(
        val profileState: ProfileState,
        val shouldShowGiftsSheet: Boolean,
    ) : ProfileEvent()

    class ShowPhoneNumber(
        val pnum: String,
    ) : ProfileEvent()

    class ShowModel(
        val model: ProfileActionRequest,
    ) : ProfileEvent()
}
