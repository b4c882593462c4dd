/*
 * Forwards each Profile to onDiscreetLiveData on the activity bound at construction.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

private class DiscreetObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("profile") Profile, Unit> by receiver::onDiscreetLiveData
