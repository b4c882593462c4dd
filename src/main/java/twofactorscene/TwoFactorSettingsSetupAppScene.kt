/*
 * Each effect carries a handled flag, read by hasRun and set by markRun, which lets its consumer
 * act on one effect object only once.
 */
package twofactorscene

import app.once.OnceGuard

/** What AppSetupViewModel reports to TwoFactorAppSetupFragment (authenticator-app setup); each effect is handled once. */
sealed class TwoFactorSettingsSetupAppScene {
    /**
     * The flag lives on each instance. Effects are classes rather than objects, so every emission
     * starts unhandled, even CodeAccepted.
     */
    sealed class Effect(private var handled: Boolean = false) : TwoFactorSettingsSetupAppScene(), OnceGuard {
        override fun hasRun() = handled
        override fun markRun(ran: Boolean) { handled = ran }

        class OtpFromClipboard(val code: String) : Effect()
        class CodeAccepted : Effect()
        class ShowError(val title: String, val message: String) : Effect()
        class SubmitEnabled(val enabled: Boolean) : Effect()
        class SecretKeyReceived(val secretKey: String?) : Effect()
        class ClipboardKeyDetected : Effect()
        class ErrorReported(val message: String) : Effect()
    }
}
