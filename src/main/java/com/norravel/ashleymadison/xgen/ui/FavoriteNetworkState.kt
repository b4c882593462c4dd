package com.norravel.ashleymadison.xgen.ui

import com.norravel.ashleymadison.xgen.data.model.profile.Profile

/**
 * Outcome of adding or removing a favorite: the updated profile at its list position, or a failure.
 */
sealed class FavoriteNetworkState {
    class Success(val profile: Profile, val position: Int) : FavoriteNetworkState()
    object Error : FavoriteNetworkState()
}
