/*
 * Fetches a Google ID token through Credential Manager, binding a hashed nonce to the request, and
 * reports the outcome to one listener. getIdToken builds the request, suspends on getCredential
 * and hands the response to handleCredentialResult, which checks the credential type and parses
 * the token. Every failure logs an analytics event and goes to onError, except user cancellation,
 * which is only logged. setListener must be called before getIdToken, because the listener calls
 * are null-safe and outcomes are dropped while it is unset.
 */
package app.credentials.google

import app.analytics.AnalyticsManager
import android.app.Activity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import app.core.NonceGenerator
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

class GoogleIdTokenFetcher(
    private val nonceUtil: NonceGenerator,
    private val analytics: AnalyticsManager,
) {
    /**
     * While null, only the analytics events record outcomes.
     */
    private var listener: CredentialListener? = null

    suspend fun getIdToken(activity: Activity) {
        // The same nonce goes into the request and to onSuccess alongside the token.
        val nonce = nonceUtil.getHashedNonce()
        val credentialManager = CredentialManager.create(activity)
        // Passing false to the filter offers every Google account on the device, not only ones
        // that signed in before.
        val googleIdOption =
            GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(false).setNonce(nonce)
                .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build()
        val credentialRequest =
            GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build()
        // Catch order matters: cancellation and NoCredentialException are caught before the
        // general Exception handler.
        try {
            val result =
                credentialManager.getCredential(context = activity, request = credentialRequest)
            handleCredentialResult(
                result,
                nonce,
            )
        } catch (ignored: GetCredentialCancellationException) {
            analytics.logEvent("GOOGLE_CREDENTIAL_USER_CANCELLED")
        } catch (credentialException: NoCredentialException) {
            analytics.logEvent("GOOGLE_CREDENTIAL_ERROR")
            listener?.onError(credentialException)
        } catch (exception : Exception) {
            analytics.logEvent("GOOGLE_CREDENTIAL_ERROR")
            listener?.onError(exception)
        }
    }

    /**
     * Only a CustomCredential of the Google ID token type is accepted; parse failures and other
     * credential types log an error and call onError.
     */
    fun handleCredentialResult(result: GetCredentialResponse, nonce: String) {
        when (val credential = result.credential) {
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential =
                            GoogleIdTokenCredential.createFrom(credential.data)
                        val idToken = googleIdTokenCredential.idToken
                        listener?.onSuccess(idToken, nonce)
                    } catch (e: GoogleIdTokenParsingException) {
                        analytics.logEvent("GOOGLE_CREDENTIAL_ERROR")
                        listener?.onError(e)
                    }
                } else {
                    analytics.logEvent("GOOGLE_CREDENTIAL_ERROR")
                    listener?.onError(Throwable("Unsupported credential type"))
                }
            }

            else -> {
                analytics.logEvent("GOOGLE_CREDENTIAL_ERROR")
                listener?.onError(Throwable("Unsupported credentials"))
            }
        }
    }

    /**
     * Replaces any earlier listener, so only one receives results.
     */
    fun setListener(listener: CredentialListener) {
        this.listener = listener
    }
}
