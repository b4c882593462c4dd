package app.network.compat

import android.net.NetworkRequest

import work.WorkLogger

/**
 * A wrapper around [NetworkRequest] for compatibility purposes. Create requests
 * using [NetworkRequestFactory].
 */
internal data class NetworkRequestCompat(private val wrapped: Any? = null) {
    /**
     * The cast throws ClassCastException if wrapped holds anything other than a NetworkRequest. A
     * null stays null.
     */
    val networkRequest: NetworkRequest?
        get() = wrapped as NetworkRequest?

    companion object {
        val tag: String = WorkLogger.tagWithPrefix("NetworkRequestCompat")
    }
}
