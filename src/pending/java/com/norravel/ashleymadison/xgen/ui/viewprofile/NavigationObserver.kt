/*
 * Forwards each ViewProfileNavigation value to the activity's onNavigationLiveData method.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class NavigationObserver(receiver: ViewProfileActivity) :
    Function1<ViewProfileNavigation, Unit> by receiver::onNavigationLiveData
