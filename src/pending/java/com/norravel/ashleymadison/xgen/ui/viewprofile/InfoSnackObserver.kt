/*
 * Forwards an Int and String pair whole to onInfoSnackLiveData.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class InfoSnackObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("pair") Pair<Int, String>, Unit> by receiver::onInfoSnackLiveData
