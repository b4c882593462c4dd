/*
 * Blocks work that needs an unmetered network while the connection is missing or metered.
 */
package app.constraints.controllers

import android.os.Build
import app.constraints.NetworkType
import app.constraints.state.NetworkState
import app.constraints.trackers.ConstraintTracker
import app.work.tags.WorkSpec

// Process is connected to the network & is not metered (has data connection
// and is unlimited data).
internal class NetworkUnmeteredController(
    tracker: ConstraintTracker<NetworkState>,
) : BaseConstraintController<NetworkState>(tracker) {
    override val constraintId: Int = 7

    /**
     * UNMETERED always applies; TEMPORARILY_UNMETERED counts only on Android R (API 30) and later,
     * so older releases ignore it here.
     */
    override fun isConstrained(workSpec: WorkSpec): Boolean {
        val constraintNetworkType = workSpec.constraints.requiredNetworkType
        return constraintNetworkType == NetworkType.UNMETERED ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && constraintNetworkType == NetworkType.TEMPORARILY_UNMETERED)
    }

    /**
     * Connected but metered gives true, so the flow emits Constrained(7).
     */
    override fun isSatisfied(value: NetworkState): Boolean = !value.isConnected || value.isMetered
}
