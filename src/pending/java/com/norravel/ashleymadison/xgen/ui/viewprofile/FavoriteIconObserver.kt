/*
 * Forwards a nullable Int to onFavoriteIconLiveData, and null passes through as is.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class FavoriteIconObserver(receiver: ViewProfileActivity) :
    Function1<Int?, Unit> by receiver::onFavoriteIconLiveData
