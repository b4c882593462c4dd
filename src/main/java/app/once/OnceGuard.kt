package app.once

/**
 * Provides idempotent execution semantics.
 *
 * Implementations track whether an operation has already been performed and
 * ensure [action] executes at most once.
 */
internal interface OnceGuard {
    /** Returns `true` if the operation has already been performed. */
    fun hasRun(): Boolean

    /** Marks the operation as having been performed. */
    fun markRun(ran: Boolean)

    /** Executes [action] only if it has not already been run, then marks it complete. */
    fun runOnce(action: () -> Unit) {
        // Marked only after action returns, so an action that throws is not recorded and runs
        // again on the next call.
        if (!hasRun()) {
            action()
            markRun(true)
        }
    }
}
