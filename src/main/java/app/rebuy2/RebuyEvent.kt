/*
 * Splits rebuy screen events into one-shot consumable events, which carry a mutable run flag, and
 * effects, which carry no flag and describe what the screen shows.
 */
package app.rebuy2

import app.once.OnceGuard
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome

internal sealed class RebuyEvent {
    sealed class ConsumableEvent(
        handled: Boolean = false,
    ) : RebuyEvent(), OnceGuard {
        /**
         * Seeded from the handled argument, false by default; markRun can set it either way.
         */
        private var hasRun: Boolean = handled
        override fun hasRun() = hasRun
        override fun markRun(ran: Boolean) { hasRun = ran }

        internal class Dismissed : ConsumableEvent()

        internal class Closed : ConsumableEvent()

        internal class NavigateTo(
            val destination: Class<*>,
        ) : ConsumableEvent()

        internal class ShowFeedback(
            val transactionFeedback: PostPurchaseResponse.TransactionFeedback,
        ) : ConsumableEvent()

        internal class ShowError(
            val creditsError: PurchaseOutcome,
        ) : ConsumableEvent()
    }

    internal sealed class RebuyEffect : RebuyEvent() {
        internal class ShowModel(
            val rebuyUIModel: RebuyUIModel,
        ) : RebuyEffect()

        internal class Idle : RebuyEffect()
    }
}
