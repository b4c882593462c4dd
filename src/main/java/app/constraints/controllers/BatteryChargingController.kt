/*
 * Blocks work that requires charging whenever the tracker reports false.
 */
package app.constraints.controllers

import app.constraints.trackers.BatteryChargingTracker
import app.work.tags.WorkSpec

// Process is charging
internal class BatteryChargingController(
    tracker: BatteryChargingTracker,
) : BaseConstraintController<Boolean>(tracker) {
    override val constraintId: Int = 6

    override fun isConstrained(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresCharging

    /**
     * A false reading returns true, which the flow emits as Constrained(6).
     */
    override fun isSatisfied(value: Boolean): Boolean = !value
}
