/*
 * Forwards each ProfileMenuFragment.ProfileMenu value to the activity's onMenuLiveData.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class MenuObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("menu") ProfileMenuFragment.ProfileMenu, Unit> by receiver::onMenuLiveData
