package app.network.compat

import android.net.NetworkRequest
import android.os.Build

import androidx.annotation.RequiresApi

/**
 * This class exists to avoid failures for devices <31, as [NetworkRequest.getCapabilities] only
 * exists API 31+.
 */
@RequiresApi(Build.VERSION_CODES.S)
internal object NetworkRequestAccessor {
    /**
     * Callers must check SDK_INT >= S before calling either getter.
     */
    fun getCapabilities(request: NetworkRequest): IntArray = request.capabilities
    fun getTransportTypes(request: NetworkRequest): IntArray = request.transportTypes
}
