package connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import logging.DtxLogger

/**
 * Implementation of NetworkConnectivityChecker that monitors network connectivity changes.
 *
 * Uses modern NetworkCallback API on API 26+ and falls back to BroadcastReceiver on older versions.
 *
 * @param context The context used to obtain the ConnectivityManager and register the receiver.
 * @param coroutineScope The coroutine scope running in the lifecycle of this object.
 */
class NetworkConnectivityCheckerImpl(
	private val context: Context,
	private val coroutineScope: CoroutineScope
) : NetworkConnectivityChecker
{
	// Stays null if the system service cannot be cast, so every call below goes through ?. and a
	// missing manager yields a NONE, disconnected state without registering anything.
	private val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

	/**
	 * Flow that emits the current network state on subscription and when network state changes.
	 * Uses NetworkCallback on API 26+ and BroadcastReceiver fallback on older versions.
	 */
	override val stateFlow: SharedFlow<NetworkState> = if (DeviceInfo.sdkInt >= Build.VERSION_CODES.O) {
		// The branch is taken once at construction, since the SDK level cannot change at runtime.
		networkCallbackFlow()
	} else {
		broadcastReceiverFlow()
	}

	/**
	 * Get the current network state at the time this method is called, without subscribing to state updates.
	 *
	 * @return Current NetworkState
	 */
	override val state: NetworkState
		get()
		{
			// The threshold here is M, but the flow's is O, so on API 23-25 this reads
			// capabilities while the flow listens to broadcasts.
			return if (DeviceInfo.sdkInt >= Build.VERSION_CODES.M) {
				currentNetworkState()
			} else {
				legacyNetworkState()
			}
		}

	/**
	 * Get the current network state using the NetworkCapabilities API (API 23+).
	 *
	 * @return Current NetworkState
	 */
	private fun currentNetworkState(): NetworkState
	{
		return try {
			val activeNetwork = connectivityManager?.activeNetwork
			val capabilities = connectivityManager?.getNetworkCapabilities(activeNetwork)

			// Connected means validated, not merely present, so an attached but unvalidated
			// network reports its type with isConnected false.
			val isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
			val networkType = if (capabilities != null) {
				// Checks run in order, so a network carrying both Wi-Fi and cellular transports is
				// reported as WIFI.
				when {
					capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
					capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
					capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
					else -> NetworkType.OTHER
				}
			} else NetworkType.NONE

			NetworkState(isConnected = isConnected, networkType = networkType)
		} catch (e: SecurityException) {
			DtxLogger.log("dtxCommunication", "currentNetworkState: security exception while accessing ConnectivityManager: ${e.message}")
			NetworkState(isConnected = false, networkType = NetworkType.NONE)
		}
	}

	/**
	 * Get the current network state using legacy NetworkInfo API (before API 23).
	 *
	 * @return Current NetworkState
	 */
	@Suppress("DEPRECATION")
	private fun legacyNetworkState(): NetworkState
	{
		val networkInfo = connectivityManager?.activeNetworkInfo
		// Unlike the capabilities path, a network that is still connecting already counts as
		// connected here.
		val isConnected = networkInfo?.isConnectedOrConnecting ?: false
		val networkType = if (networkInfo != null) {
			when (networkInfo.type) {
				ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
				ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
				ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
				else -> NetworkType.OTHER
			}
		} else NetworkType.NONE

		return NetworkState(isConnected = isConnected, networkType = networkType)
	}

	/**
	 * Create a flow backed by a BroadcastReceiver for monitoring network changes on API < 26.
	 *
	 * @return SharedFlow that subscribers can collect network state from.
	 */
	@Suppress("DEPRECATION")
	private fun broadcastReceiverFlow(): SharedFlow<NetworkState>
	{
		return callbackFlow {
			val receiver = NetworkChangeReceiver(this)

			context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

			awaitClose {
				context.unregisterReceiver(receiver)
			}
		}.shareIn(
			coroutineScope,
			SharingStarted.WhileSubscribed(),
			replay = 1
		)
	}

	/**
	 * Create a flow backed by a NetworkCallback for monitoring network changes on API 26+.
	 *
	 * @return SharedFlow that subscribers can collect network state from.
	 */
	private fun networkCallbackFlow(): SharedFlow<NetworkState>
	{
		return callbackFlow {
			val callback = ConnectivityCallback(this)

			val networkRequest = NetworkRequest.Builder()
				.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
				.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
				.build()

			// The callback fires only for networks that have both INTERNET and VALIDATED, and
			// onCapabilitiesChanged and onLost turn that into an emission.
			connectivityManager?.registerNetworkCallback(networkRequest, callback)

			awaitClose {
				connectivityManager?.unregisterNetworkCallback(callback)
			}
		}.shareIn(
			coroutineScope,
			SharingStarted.WhileSubscribed(),
			replay = 1
		)
	}

	/**
	 * BroadcastReceiver implementation for network state changes on API < 26.
	 */
	@Suppress("DEPRECATION")
	private inner class NetworkChangeReceiver(private val collector: ProducerScope<NetworkState>) : BroadcastReceiver()
	{
		/**
		 * @suppress
		 */
		override fun onReceive(context: Context, intent: Intent)
		{
			val networkInfo = connectivityManager?.activeNetworkInfo
			val isConnected = networkInfo?.isConnectedOrConnecting ?: false
			val networkType = networkInfo?.let {
				when (it.type) {
					ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
					ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
					ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
					else -> NetworkType.OTHER
				}
			} ?: NetworkType.NONE

			// This is the same non-suspending send as the callback path, so a state is dropped
			// when the channel cannot take it.
			collector.trySend(NetworkState(isConnected = isConnected, networkType = networkType))
		}
	}

	/**
	 * NetworkCallback implementation for network state changes on API 26+.
	 */
	private inner class ConnectivityCallback(private val collector: ProducerScope<NetworkState>) : ConnectivityManager.NetworkCallback()
	{
		/**
		 * @suppress
		 */
		override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities)
		{
			val isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
			val networkType = when {
				networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
				networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
				networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
				else -> NetworkType.OTHER
			}

			// trySend does not suspend inside the system callback. If the channel is closed or its
			// buffer is full, the state is dropped.
			collector.trySend(NetworkState(isConnected = isConnected, networkType = networkType))
		}

		/**
		 * @suppress
		 */
		override fun onLost(network: Network)
		{
			collector.trySend(currentNetworkState())
		}
	}
}
