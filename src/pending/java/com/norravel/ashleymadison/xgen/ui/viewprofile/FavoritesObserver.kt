/*
 * Exposes the activity's onFavoritesLiveData as a function of FavoritesModel.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import app.profile.model.FavoritesModel

private class FavoritesObserver(receiver: ViewProfileActivity) :
    Function1<FavoritesModel, Unit> by receiver::onFavoritesLiveData
