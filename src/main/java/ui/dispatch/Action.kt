/*
 * Dispatch actions keep a handled flag, starting false, that OnceGuard reads and sets; UrlDispatch
 * adds a URL.
 */
package ui.dispatch

import app.once.OnceGuard

sealed class Action {
    sealed class Dispatch(
        private var handled: Boolean = false
    ) : Action(), OnceGuard {
        override fun hasRun(): Boolean = handled
        override fun markRun(value: Boolean) { handled = value }
        class UrlDispatch(val url:String) : Dispatch()
    }
}
