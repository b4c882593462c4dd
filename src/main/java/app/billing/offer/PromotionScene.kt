/*
 * Splits the screen's view-model output into a persistent UI state and one-shot actions. Each
 * action carries its own handled flag so that it is consumed only once.
 */
package app.billing.offer

import app.once.OnceGuard
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome

sealed class PromotionScene {
    class SetPromotionUiState(val data: PromotionUiState) : PromotionScene()

    /**
     * handled starts false and changes only through markRun. ShowLoading and HideLoading are
     * classes rather than objects, so every emission gets a fresh flag.
     */
    sealed class Action(private var handled: Boolean = false) : PromotionScene(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }
        class ShowLoading : Action()

        class HideLoading : Action()

        class PurchaseSuccess(val transactionFeedback: PostPurchaseResponse.TransactionFeedback) : Action()

        class ShowError(val error: PurchaseOutcome) : Action()

        class ShowException(val error: Throwable? = null) : Action()
    }
}
