/*
 * Messages from the view model to the activity: a state carrying page data, plus one-off actions
 * that each track whether they were handled.
 */
package com.norravel.ashleymadison.xgen.ui.onboarding.interests

import app.interests.InterestsAndDesiresUiData
import app.once.OnceGuard

sealed class InterestsScene {
    class SetUiState(val data: InterestsAndDesiresUiData) : InterestsScene()

    /**
     * Each emission is a new instance with its own handled flag, which starts false.
     */
    sealed class Action(private var handled: Boolean = false) : InterestsScene(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }
        class ShowLoading : Action()
        class HideLoading : Action()
        class SubmitSucceeded : Action()
        class ShowError(val message: String) : Action()
    }
}
