/*
 * Forwards a nullable Boolean, null included, to onFavoriteIconStatusLiveData.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

private class FavoriteIconStatusObserver(receiver: ViewProfileActivity) :
    Function1<Boolean?, Unit> by receiver::onFavoriteIconStatusLiveData
