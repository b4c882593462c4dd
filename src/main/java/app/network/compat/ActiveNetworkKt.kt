/*
 * Returns the connectivity manager's currently active network, or null when none.
 */
package app.network.compat

import android.net.ConnectivityManager
import android.net.Network

internal fun ConnectivityManager.activeNetwork(): Network? = activeNetwork
