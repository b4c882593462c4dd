/*
 * Builds a NetworkRequest from raw capability and transport integers and wraps it in
 * NetworkRequestCompat. hasCapability and hasTransport are the per-value probes that the compat
 * extensions loop over on releases without the array getters.
 */
package app.network.compat

import android.net.NetworkRequest

import work.WorkLogger

/**
 * Factory class to create [NetworkRequest] given capabilities and transports.
 */
internal object NetworkRequestFactory {
    fun createCompat(capabilities: IntArray, transports: IntArray): NetworkRequestCompat {
        return NetworkRequestCompat(buildRequest(capabilities, transports))
    }

    @JvmStatic
    fun buildRequest(capabilities: IntArray, transports: IntArray): NetworkRequest {
        val builder = NetworkRequest.Builder()
        for (capability in capabilities) {
            // A capability the builder rejects is logged and skipped, so the request still builds
            // with the remaining capabilities.
            try {
                builder.addCapability(capability)
            } catch (e: IllegalArgumentException) {
                WorkLogger.get().warning(
                    NetworkRequestCompat.tag,
                    "Ignoring adding capability '$capability'", e
                )
            }
        }
        // Transports have no such guard, so a rejected transport type throws out of buildRequest.
        for (transport in transports) {
            builder.addTransportType(transport)
        }
        return builder.build()
    }

    fun hasCapability(request: NetworkRequest, capability: Int) =
        request.hasCapability(capability)

    fun hasTransport(request: NetworkRequest, transport: Int) = request.hasTransport(transport)
}
