/*
 * Receives the outcome of a sign-in: ID token with nonce, or a failure.
 */
package app.credentials.google

interface CredentialListener {
    fun onSuccess(idToken: String, nonce: String)
    fun onError(throwable: Throwable)
}
