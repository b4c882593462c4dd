/*
 * Forwards a nullable Boolean, null included, to onProfileIsEmptyLiveData.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class ProfileEmptyObserver(receiver: ViewProfileActivity) :
    Function1<Boolean?, Unit> by receiver::onProfileIsEmptyLiveData
