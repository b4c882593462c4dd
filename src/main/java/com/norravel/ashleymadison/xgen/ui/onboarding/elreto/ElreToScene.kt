/*
 * Defines what the onboarding screen consumes: SetUiState carries display content, while Action
 * subclasses are commands whose handled flag is read and set through OnceGuard.
 */
package com.norravel.ashleymadison.xgen.ui.onboarding.elreto

import app.model.DiscreetMatchContent
import app.once.OnceGuard

sealed class ElreToScene {

    sealed class Action(private var handled: Boolean = false) : ElreToScene(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }
        class ShowError(val error: String) : Action()
        class Navigate(val destination: Int) : Action()
        class Loading : Action()
        class Dismiss : Action()
    }

    class SetUiState(val data: DiscreetMatchContent) : ElreToScene()

}
