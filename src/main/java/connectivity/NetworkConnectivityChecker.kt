package connectivity

import kotlinx.coroutines.flow.SharedFlow

/**
 * Interface for checking network connectivity changes.
 */
interface NetworkConnectivityChecker
{
    /**
     * Get a flow that emits the current network state on subscription and when network state changes.
     * Subscription starts network monitoring, unsubscription stops network monitoring.
     *
     * @return SharedFlow that subscribers can collect network state from.
     */
    val stateFlow: SharedFlow<NetworkState>

    /**
     * Get the current network state at the time this method is called, without subscribing to state updates.
     *
     * @return Current NetworkState.
     */
    val state: NetworkState
}
