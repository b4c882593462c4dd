/*
 * Adapts onNetworkStateUpdated to a function type, so each NetworkState, or null, passes through
 * invoke and forward to the activity unchanged.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import com.norravel.ashleymadison.xgen.ui.NetworkState

internal class NetworkStateAdapter(private val receiver: NewSearchFiltersActivity) : Function1<NetworkState?, Unit> {
    fun forward(value: NetworkState?) {
        receiver.onNetworkStateUpdated(value)
    }

    override fun invoke(value: NetworkState?) {
        forward(value)
    }
}
