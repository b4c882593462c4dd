/*
 * Extensions on Context that read a dimension as a pixel offset, report whether the active network
 * has a recognised transport, and fill a text asset by replacing placeholder keys.
 */
package app.ui.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Returns the dimension offset for the provided Int dimension id
 */
fun Context.getDimensionOffset(id: Int): Int {
    return resources?.getDimensionPixelOffset(id) ?: 0
}

/**
 * Check if there is connectivity available
 */
fun Context.isNetworkConnected(): Boolean {
    val connectivityService =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val activeNetworkInfo =
        connectivityService.activeNetwork ?: return false

    val networkCapabilities =
        connectivityService.getNetworkCapabilities(activeNetworkInfo)

    // Only Wi-Fi, cellular, Ethernet or Bluetooth transports count as connected; missing
    // capabilities or any other transport yield false.
    return when {
        networkCapabilities == null -> false
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
        else -> false
    }
}

internal fun Context.loadAssetTemplate(
    fileName: String,
    params: Map<String, String>,
): String {
    val template = assets.open(fileName)
        .bufferedReader(Charsets.UTF_8)
        .use { it.readText() }
    // Keys are replaced literally, everywhere, in the map's iteration order, so a value holding a
    // later key is replaced too: {"{a}"→"{b}", "{b}"→"x"} turns "{a}" into "x".
    return params.entries
        .fold(template) { s, (k, v) -> s.replace(k, v) }
}
