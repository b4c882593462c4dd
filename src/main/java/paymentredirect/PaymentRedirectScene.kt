/*
 * Models the scenes the payment view model publishes. Each HandledScene keeps a mutable flag, read
 * by hasRun and set by markRun, marking whether it was already acted on.
 */
package paymentredirect

import app.once.OnceGuard

sealed class PaymentRedirectScene() {

    sealed class HandledScene(private var handled: Boolean = false) : PaymentRedirectScene(), OnceGuard {

        override fun hasRun(): Boolean {
            return handled
        }

        override fun markRun(handled: Boolean) {
            this.handled = handled
        }

        class InAppPaymentScene : HandledScene()

        class DismissScene : HandledScene()

        class ExternalPaymentScene : HandledScene()
    }
}
