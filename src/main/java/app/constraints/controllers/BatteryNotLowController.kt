/*
 * Gates work that requires a battery not low on a boolean tracker.
 */
package app.constraints.controllers

import app.constraints.trackers.ConstraintTracker
import app.work.tags.WorkSpec

internal class BatteryNotLowController(
    tracker: ConstraintTracker<Boolean>,
) : BaseConstraintController<Boolean>(tracker) {
    override val constraintId: Int = 5

    override fun isConstrained(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresBatteryNotLow

    /**
     * Inverted, so a false reading blocks and yields Constrained(5).
     */
    override fun isSatisfied(value: Boolean): Boolean = !value
}
