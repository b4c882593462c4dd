package connectivity

/**
 * Represents the current network state.
 *
 * @property isConnected Whether the device has network connectivity.
 * @property networkType The type of network connection (WIFI, CELLULAR, etc).
 */
data class NetworkState(
	val isConnected: Boolean,
	val networkType: NetworkType
)
