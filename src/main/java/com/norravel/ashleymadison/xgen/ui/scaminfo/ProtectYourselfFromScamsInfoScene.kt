/*
 * Defines what the view model sends the fragment: a state holding the modal's text, and one-shot
 * actions whose mutable handled flag backs the OnceGuard hasRun and markRun calls.
 */
package com.norravel.ashleymadison.xgen.ui.scaminfo

import app.once.OnceGuard
import model.ProtectYourselfModalUi

sealed class ProtectYourselfFromScamsInfoScene {
    class SetUiState(
        val data: ProtectYourselfModalUi
    ) : ProtectYourselfFromScamsInfoScene()

    sealed class Action(
        private var handled: Boolean = false
    ) : ProtectYourselfFromScamsInfoScene(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }
        class ShowError(val error: Throwable) : Action()
    }
}
