/*
 * Forwards a pair of two strings whole to onWinksLiveData.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class WinksObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("pair") Pair<String, String>, Unit> by receiver::onWinksLiveData
