/*
 * Dispatchable events keep a handled flag per instance, starting false and exposed through
 * OnceGuard; Default carries no data.
 */
package ui.dispatch

import app.once.OnceGuard

sealed class Event {
    sealed class Dispatchable(
        private var handled: Boolean = false
    ) : Event(), OnceGuard {
        override fun hasRun(): Boolean = handled
        override fun markRun(value: Boolean) { handled = value }
        class Default : Dispatchable()
    }
}
