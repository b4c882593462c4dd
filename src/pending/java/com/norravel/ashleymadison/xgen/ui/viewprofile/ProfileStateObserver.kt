/*
 * Forwards each ProfileState result to onProfileStateResultLiveData on the activity bound at
 * construction.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState

private class ProfileStateObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("state") ProfileState, Unit> by receiver::onProfileStateResultLiveData
