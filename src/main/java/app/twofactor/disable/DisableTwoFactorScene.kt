/*
 * Effects of the disable-two-factor screen; each carries a handled flag that hasRun reads and
 * markRun sets.
 */
package app.twofactor.disable

import app.once.OnceGuard

sealed class DisableTwoFactorScene {
    sealed class Effect(private var handled: Boolean = false) : DisableTwoFactorScene(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }

        class Dismiss : Effect()
        class Success(val message: String) : Effect()
    }
}
