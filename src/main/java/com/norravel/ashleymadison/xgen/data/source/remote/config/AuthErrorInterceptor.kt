/*
 * Checks each HTTP response after it returns and logs the user out as suspended on a 403, unless
 * the JSON error message is the fixed "messages blocked" text. The body is read from a peeked
 * copy, so the caller still gets the response unread and unchanged.
 */
package com.norravel.ashleymadison.xgen.data.source.remote.config

import com.norravel.ashleymadison.xgen.data.model.error.ApiErrorMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.session2.LogoutManager
import app.session2.LogoutReason
import java.net.HttpURLConnection

/*
 * OkHttp interceptor
 * 401/403 auth errors
 */
class AuthErrorInterceptor : Interceptor, KoinComponent {

    /**
     * Koin resolves this only on first access, so LogoutManager is looked up only when a logout
     * happens.
     */
    private val logoutManagerLazy: Lazy<LogoutManager> = inject()

    private val logoutManager: LogoutManager
        get() {
            return logoutManagerLazy.value
        }

    fun getErrorMessage(response: Response): String {
        // peekBody copies the bytes without consuming the original body, so later readers still
        // see the full payload.
        val responseBody = response.peekBody(Long.MAX_VALUE)
        val gson = Gson()
        var errorMessage: ApiErrorMessage? = null
        try {
            errorMessage = gson.fromJson(
                responseBody.string(),
                object : TypeToken<ApiErrorMessage>() {}.type
            )
        } catch (e: Exception) {
            Logger.logException(e)
        }
        // A malformed body, a non-JSON body or a missing message each yields an empty string.
        return if (errorMessage?.message == null) ""
        else errorMessage.message ?: ""
    }

    fun isMessageBlocked(response: Response): Boolean {
        val errorMessage = getErrorMessage(response)
        // Exact, case-sensitive match, so any other wording counts as not blocked.
        return errorMessage == "Sorry, this Member does not wish to receive messages from you at this time."
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val isUnauthorized = response.code == HttpURLConnection.HTTP_UNAUTHORIZED
        val isForbidden = response.code == HttpURLConnection.HTTP_FORBIDDEN
        // Only a 403 that is not a "messages blocked" reply suspends the account
        if (!response.isSuccessful) {
            if ((isUnauthorized) || (isForbidden)) {
                // On a 401 the trailing !isUnauthorized is false, so nothing happens. On a 403
                // this reduces to !isMessageBlocked, so a 403 with any other message logs out.
                if ((!(isForbidden && isMessageBlocked(response))) && !isUnauthorized) {
                    logoutManager.logout(LogoutReason.ACCOUNT_SUSPENDED)
                }
            }
        }
        return response
    }
}
