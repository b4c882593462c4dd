/*
 * Forwards each ProfileSubMenuFragment.ProfileSubMenu value to the activity's onSubmenuLiveData.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class SubmenuObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("submenu") ProfileSubMenuFragment.ProfileSubMenu, Unit> by receiver::onSubmenuLiveData
