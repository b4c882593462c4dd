/*
 * Callbacks for the three outcomes of a Turnstile challenge.
 */
package turnstile

interface TurnstileEventListener {
    fun onTurnstileError()
    fun onTurnstileSuccess(token: String)
    fun onTurnstileExpired()
}
