package app.constraints.state

/**
 * The device's network as the network constraint controllers see it.
 */
data class NetworkState(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
)
