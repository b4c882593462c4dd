/*
 * Thin internal wrappers over ConnectivityManager and NetworkCapabilities calls, used for
 * capability lookup and callback removal.
 */
package app.network.compat

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal fun ConnectivityManager.capabilitiesOf(network: Network?) = getNetworkCapabilities(network)

/**
 * The member method takes precedence over this extension, so the call forwards to the platform
 * method rather than recursing.
 */
internal fun NetworkCapabilities.hasCapability(capability: Int) = hasCapability(capability)

internal fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    unregisterNetworkCallback(networkCallback)
}
