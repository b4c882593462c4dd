/*
 * Forwards each ProfileModel to the activity's onProfileLiveData method unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import app.profile.model.ProfileModel

private class ProfileObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("model") ProfileModel, Unit> by receiver::onProfileLiveData
