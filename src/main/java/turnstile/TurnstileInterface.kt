/*
 * Bridge exposed to page JavaScript. Each annotated method forwards straight to the listener,
 * running on the WebView's JavaScript thread rather than the main thread.
 */
package turnstile

import android.webkit.JavascriptInterface

class TurnstileInterface(private val listener: TurnstileEventListener) {

    @JavascriptInterface
    fun onTurnstileError() {
        listener.onTurnstileError()
    }

    @JavascriptInterface
    fun onTurnstileExpired() {
        listener.onTurnstileExpired()
    }

    @JavascriptInterface
    fun onTurnstileSuccess(token: String) {
        listener.onTurnstileSuccess(token)
    }

}
