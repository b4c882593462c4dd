package app.network.compat

import android.net.NetworkRequest
import android.os.Build

/** Returns an [IntArray] of capabilities contained by the [NetworkRequest]. */
internal fun NetworkRequest.getCapabilitiesCompat(): IntArray {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return NetworkRequestAccessor.getCapabilities(this)
    }

    // Capability values probed one by one on older releases
    val capabilities = intArrayOf(
        17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16,
        6, 9,
    )
    // On older releases the result holds only probed values, in probe order. A capability missing
    // from the array is never reported.
    val enabledCapabilities = mutableListOf<Int>()
    for (capability in capabilities) {
        if (NetworkRequestFactory.hasCapability(this, capability)) {
            enabledCapabilities.add(capability)
        }
    }

    return enabledCapabilities.toIntArray()
}

/** Returns an [IntArray] of transport types contained by the [NetworkRequest]. */
internal fun NetworkRequest.getTransportTypesCompat(): IntArray {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return NetworkRequestAccessor.getTransportTypes(this)
    }

    // Transport type values probed one by one on older releases
    val transportTypes = intArrayOf(2, 0, 3, 6, 9, 8, 4, 1, 5)
    // Same probing as for capabilities: an unlisted transport is dropped, and the order follows
    // the array.
    val enabledTransportTypes = mutableListOf<Int>()
    for (transportType in transportTypes) {
        if (NetworkRequestFactory.hasTransport(this, transportType)) {
            enabledTransportTypes.add(transportType)
        }
    }

    return enabledTransportTypes.toIntArray()
}
