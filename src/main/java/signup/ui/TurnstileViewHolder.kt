/*
 * Hosts a captcha web view for a sign-up row and acts as its own event listener. bind wraps this
 * holder in a TurnstileInterface and renders a TurnstileWebView into the root view, using the
 * item's site key. The success, error and expiry callbacks each log an event, and success also
 * sends the token to onValueSet.
 */
package signup.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.WebViewBinding
import app.onboarding2.UiEventListener
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpListItem
import turnstile.TurnstileEventListener
import turnstile.TurnstileInterface
import turnstile.TurnstileWebView

/**
 * Maps data to the Captcha
 *
 * @param binding - Captcha view object
 */
internal class TurnstileViewHolder(
    private val signUpInterface: UiEventListener,
    private val binding: WebViewBinding
) : RecyclerView.ViewHolder(binding.root), TurnstileEventListener {

    override fun onTurnstileError() {
        signUpInterface.logEvent("Android Turnstile Error", "ANDROID_TURNSTILE_ERROR")
    }

    override fun onTurnstileSuccess(token: String) {
        signUpInterface.logEvent("Android Turnstile Success", "ANDROID_TURNSTILE_SUCCESS")
        // The token is stored under the fixed "turnstileCaptcha" key, whatever the step's own id
        // is.
        signUpInterface.onValueSet("turnstileCaptcha", token, false)
    }

    override fun onTurnstileExpired() {
        signUpInterface.logEvent("Android Turnstile Expired", "ANDROID_TURNSTILE_EXPIRED")
    }

    /**
     * Binds Captcha data
     *
     * @param signUpListItem - Signup data containing site key
     */
    fun bind(signUpListItem: SignUpListItem) {
        // Without a site key nothing is rendered, and no callbacks can arrive through this bind.
        val siteKey = signUpListItem.stepBody.siteKey ?: return
        // A new interface and web view are created on every bind, each reporting back to this
        // holder.
        val turnstileInterface = TurnstileInterface(this)
        val turnstileWebView = TurnstileWebView(binding.root, turnstileInterface)
        turnstileWebView.render(siteKey, true)
    }
}
