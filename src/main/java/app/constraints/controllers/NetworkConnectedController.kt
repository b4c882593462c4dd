package app.constraints.controllers

import android.os.Build
import app.constraints.NetworkType
import app.constraints.state.NetworkState
import app.constraints.trackers.ConstraintTracker
import app.work.tags.WorkSpec

// Process is connected to the network (has data)
internal class NetworkConnectedController(
    tracker: ConstraintTracker<NetworkState>,
) : BaseConstraintController<NetworkState>(tracker) {
    override val constraintId: Int = 7

    override fun isConstrained(workSpec: WorkSpec): Boolean {
        val constraintNetworkType = workSpec.constraints.requiredNetworkType
        return constraintNetworkType == NetworkType.CONNECTED
    }

    /**
     * From Android O an unvalidated network also blocks work; on older releases only a missing connection does.
     */
    override fun isSatisfied(value: NetworkState): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !value.isConnected || !value.isValidated
        } else {
            !value.isConnected
        }
}
