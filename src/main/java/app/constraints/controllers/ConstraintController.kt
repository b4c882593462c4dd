/*
 * Common contract letting callers either stream constraint states or check a single work spec
 * synchronously.
 */
package app.constraints.controllers

import app.constraints.WorkConstraints
import app.constraints.state.ConstraintState
import app.work.tags.WorkSpec
import kotlinx.coroutines.flow.Flow

internal interface ConstraintController {
    fun track(constraints: WorkConstraints): Flow<ConstraintState>

    fun isConstrained(workSpec: WorkSpec): Boolean

    fun isSatisfiedBy(workSpec: WorkSpec): Boolean
}
