/*
 * Registers a callback that follows the system default network, forwarding directly.
 */
package app.network.compat

import android.net.ConnectivityManager

internal fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    registerDefaultNetworkCallback(networkCallback)
}
