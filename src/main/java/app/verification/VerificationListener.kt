/*
 * Callbacks for a verification outcome; only completion must be implemented.
 */
package app.verification

interface VerificationListener {
    fun onVerificationComplete()

    fun onVerificationCancelled() { }

    fun onVerificationError(
        cause: String?,
        errorName: String?,
    ) { }
}
