/*
 * Adapts a value tracker into constraint decisions, as a live flow of states and as a one-off
 * check against a work spec. Subclasses give the id, the affected specs and the blocking values.
 */
package app.constraints.controllers

import app.constraints.WorkConstraints
import app.constraints.controllers.ConstraintListener
import app.constraints.state.ConstraintState
import app.constraints.trackers.ConstraintTracker
import app.work.tags.WorkSpec
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal abstract class BaseConstraintController<T> internal constructor(
    private val tracker: ConstraintTracker<T>,
) : ConstraintController {
    protected abstract val constraintId: Int

    // True when the tracked value keeps the work from running
    protected abstract fun isSatisfied(value: T): Boolean

    /**
     * Maps each tracker change to Constrained with this controller's id when the value blocks,
     * else Unconstrained, sending without suspending.
     */
    override fun track(constraints: WorkConstraints): Flow<ConstraintState> =
        callbackFlow {
            object : ConstraintListener<T> {
                override fun onConstraintChanged(newValue: T) {
                    val state: ConstraintState =
                        if (isSatisfied(newValue)) {
                            ConstraintState.Constrained(constraintId)
                        } else {
                            ConstraintState.Unconstrained
                        }
                    channel.trySend(state)
                }
            }.also { listener ->
                tracker.addListener(listener)
                // Unregisters the listener once collection of the flow stops.
                awaitClose { tracker.removeListener(listener) }
            }
        }

    /**
     * Short-circuits, so a spec that does not need this constraint yields false without reading
     * the tracker.
     */
    override fun isSatisfiedBy(workSpec: WorkSpec): Boolean =
        isConstrained(
            workSpec,
        ) && isSatisfied(tracker.getCurrentValue())
}
