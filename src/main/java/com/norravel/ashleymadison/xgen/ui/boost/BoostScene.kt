/*
 * Events for the boost screen: SetBoostUiState carries offer content to render, while each Action
 * is a one-time command that can record whether it was already handled.
 */
package com.norravel.ashleymadison.xgen.ui.boost

import offer.BoostUiState
import app.once.OnceGuard
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome

sealed class BoostScene{
    class SetBoostUiState(val data: BoostUiState ) : BoostScene()
    /**
     * Each instance starts unhandled. After markRun(true), hasRun() returns true, letting a
     * consumer skip an action it has already processed.
     */
    sealed class Action(private var handled: Boolean = false) : BoostScene(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }
        class Dismiss : Action()
        class ShowHelp : Action()
        class Close : Action()
        class ShowPurchaseSuccess(val transactionFeedback: PostPurchaseResponse.TransactionFeedback) : Action()
        class ShowError(val error: PurchaseOutcome) : Action()
    }
}
