package com.norravel.ashleymadison.xgen.ui

/**
 * Loading state of a screen's data: a request in flight, done (Idle), or failed.
 */
sealed class NetworkState {
    object Loading : NetworkState()
    object Idle : NetworkState()
    object Error : NetworkState()
}
