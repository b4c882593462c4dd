/*
 * Wraps SearchFiltersActivity.onNetworkStateUpdated as a Function1 bound to one receiver. invoke
 * forwards the nullable NetworkState to that activity.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import com.norravel.ashleymadison.xgen.ui.NetworkState
import kotlin.jvm.internal.FunctionReference

private class NetworkStateBinder(receiver: Any) : FunctionReference(1, receiver, SearchFiltersActivity::class.java, "onNetworkStateUpdated", "onNetworkStateUpdated(Lcom/norravel/ashleymadison/xgen/ui/NetworkState;)V", 0), Function1<NetworkState?, Any?> {
    /**
     * No state is kept besides the receiver, so the same instance can forward any number of
     * updates.
     */
    fun updateNetworkState(state: NetworkState?) {
        (this.receiver as SearchFiltersActivity).onNetworkStateUpdated(state)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: NetworkState?) {
        updateNetworkState(p1)
    }
}
