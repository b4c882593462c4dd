/*
 * Describes what the gifts sheet renders: GiftsLoaded holds loaded content, while each
 * GiftsSheetEffect subtype is a one-off event with its own handled flag, read by hasRun and set by
 * markRun.
 */
package app.gifts

import app.once.OnceGuard
import com.norravel.ashleymadison.xgen.data.model.gifts.GiftItem
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome

sealed class GiftsSheetState {
    class GiftsLoaded(
        val data: GiftsUiState,
    ) : GiftsSheetState()

    sealed class GiftsSheetEffect(
        private var handled: Boolean = false,
    ) : OnceGuard, GiftsSheetState() {
        class Loading() : GiftsSheetEffect()

        class Progress() : GiftsSheetEffect()

        class GiftPurchased(
            val giftItem: GiftItem,
        ) : GiftsSheetEffect()

        class ShowError(
            val error: PurchaseOutcome,
        ) : GiftsSheetEffect()

        /**
         * error defaults to null, so this effect can be built without a cause.
         */
        class ThrowableError(
            val error: Throwable? = null,
        ) : GiftsSheetEffect()

        override fun hasRun(): Boolean {
            return handled
        }

        override fun markRun(value: Boolean) {
            handled = value
        }
    }
}
