/*
 * Acts as a single process-wide connectivity callback that rebroadcasts network changes as local
 * broadcasts, and also offers a one-off check for an internet-capable active network. The register
 * and unregister calls act on the same callback instance, so they have to be paired by the caller.
 */
package app.netcheck

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravel.ashleymadison.xgen.main.AMApplication

object NetworkMonitor : ConnectivityManager.NetworkCallback() {

    private val app = AMApplication.getInstance()
    /**
     * Built with no added capabilities, so callbacks fire for any network matching the builder's
     * defaults rather than for one transport.
     */
    private val request = NetworkRequest.Builder().build()
    private val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Looks up the service afresh and returns false when there is no service, no capabilities for
     * the active network, or no internet capability. It reports declared capability, not verified
     * reachability.
     */
    fun hasInternet(): Boolean {
        val cm = app
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false

        val activeNetworkCapabilities = cm
            .getNetworkCapabilities(cm.activeNetwork)

        return activeNetworkCapabilities
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?: false
    }

    fun register() {
        connectivityManager.registerNetworkCallback(request, this)
    }

    fun unregister() {
        connectivityManager.unregisterNetworkCallback(this)
    }

    /**
     * Called once per matching network, so with several networks receivers can get repeated
     * ON_NETWORK_RECEIVED broadcasts, and onLost fires for each lost network even while another
     * stays up.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        LocalBroadcastManager.getInstance(app)
            .sendBroadcast(Intent("ON_NETWORK_RECEIVED"))
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        LocalBroadcastManager.getInstance(app)
            .sendBroadcast(Intent("ON_NETWORK_LOST"))
    }
}
