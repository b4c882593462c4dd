/*
 * Defines the actions an OTP screen reacts to. Each action carries a mutable handled flag, so a
 * consumer can tell whether it was already processed. The flag lives in each instance, and marker
 * actions like Completed are classes rather than objects, so every new action starts unhandled.
 */
package app.ui.otp

import app.once.OnceGuard
import com.norravel.ashleymadison.xgen.data.model.translation.OtpSmsEnterCode

sealed class OtpAction {
    abstract class HandledOtpAction(
        private var handled: Boolean = false
    ) : OtpAction(), OnceGuard {
        override fun hasRun(): Boolean = handled

        /**
         * Calling markRun(false) makes the action count as unhandled again.
         */
        override fun markRun(ran: Boolean) {
            handled = ran
        }

        override fun runOnce(block: () -> Unit) {
            super<OnceGuard>.runOnce(block)
        }

        class MessageShown(val message: String) : HandledOtpAction()
        class Completed : HandledOtpAction()
        class CodeSubmitted(val code: String) : HandledOtpAction()
        class SmsCodeReceived(val data: OtpSmsEnterCode) : HandledOtpAction()
        class Cancelled : HandledOtpAction()
        class Dismissed : HandledOtpAction()
        class LoadingState(val visible: Boolean) : HandledOtpAction()
        class Timer(val millis: Long) : HandledOtpAction()
        class ButtonState(val enabled: Boolean) : HandledOtpAction()
        class ErrorWithText(val error: String, val otpText: String) : HandledOtpAction()
    }
}
