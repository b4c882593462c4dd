/*
 * Models what the view model sends the fragment: one state carrying the popup content, and actions
 * that each keep their own handled flag through OnceGuard, so every newly created action starts
 * unhandled.
 */
package com.norravel.ashleymadison.xgen.ui.taminfo

import model.TamInfoContent
import app.once.OnceGuard

sealed class TamInfoScene {
    class SetTamInfoUiState(val data: TamInfoContent) : TamInfoScene()

    // Actions remember whether they were already handled
    sealed class Action(private var handled: Boolean = false) : TamInfoScene(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }
        class LoadingAction : Action()
        class ErrorAction(val error: Throwable) : Action()
        class DismissedAction : Action()
    }
}
