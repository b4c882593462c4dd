/*
 * Hosts a Turnstile challenge page in a WebView and reports results through a JavaScript bridge.
 * The init block sets up remote debugging, the client, JavaScript and a bridge named Android.
 * render stores the site key and theme, then loads the page. When the page finishes loading, the
 * client fills the script template with those stored values and runs it, so render must set them
 * before loadUrl.
 */
package turnstile

import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.common.loadAssetTemplate
import logging.Logger

class TurnstileWebView(
    private val webView: WebView,
    private val turnstileInterface: TurnstileInterface
) {
    private var siteKey = ""
    private var theme = "dark"
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            val context: Context = view.context
            // Injects the Turnstile script with the site key and theme filled in
            val script = context.loadAssetTemplate(
                "turnstile_script.js",
                mapOf("\$SITE_KEY" to siteKey, "\$THEME" to theme)
            )
            view.evaluateJavascript(script, null)
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // A null error logs the text null.
            Logger.error(error?.description.toString())
        }
    }

    init {
        // Remote debugging is turned on only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        webView.webViewClient = webViewClient
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(turnstileInterface, "Android")
    }

    fun render(siteKey: String, isDark: Boolean) {
        this.siteKey = siteKey
        this.theme = if (isDark) "dark" else "light"

        webView.loadUrl("https://www.app.example/cfv")
    }

    companion object

}
