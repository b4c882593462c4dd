/*
 * Forwards each Profile passed to invoke straight to the receiving activity's
 * onBlockDialogLiveData method.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

private class BlockDialogObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("profile") Profile, Unit> by receiver::onBlockDialogLiveData
