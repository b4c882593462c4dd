/*
 * OkHttp authenticator that answers an auth challenge in one of two ways: it swaps the request's
 * token for one from TokenRepository, or it logs out. The header name follows the same "tokenKey"
 * preference rule as AuthInterceptor, so the token read from the failed request and the one
 * written back share a header.
 */
package app.auth

import app.prefs.AppPreferences
import app.session2.LogoutManager
import app.session2.LogoutReason
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val sessionPreferences: AppPreferences, private val repository: TokenRepository,
    private val logoutManager: Lazy<LogoutManager>,
) : Authenticator {


    private fun withToken(request: Request, token: String): Request {
        var tokenKey = sessionPreferences.getString("tokenKey")
        if (tokenKey.isEmpty()) tokenKey = "Authorization"
        val tokenValue = if (tokenKey == "Authorization") "Bearer $token" else token
        return request.newBuilder()
            .header(tokenKey, tokenValue)
            .build()
    }

    private fun isTimeout(response: Response): Boolean {
        // A prior response means OkHttp already followed up on an earlier response, such as a
        // previous token retry, so another challenge logs out instead of retrying again.
        return response.priorResponse != null
    }

    override fun authenticate(route: Route?, response: Response): Request? {

        if (isTimeout(response)) {
            logoutManager.value.logout(LogoutReason.TIMEOUT)
            return null
        }

        var tokenKey = sessionPreferences.getString("tokenKey")
        if (tokenKey.isEmpty()) tokenKey = "Authorization"
        var token = response.request.header(tokenKey)
        if (token?.startsWith("Bearer ") == true) token = token.removePrefix("Bearer ")

        val tokenResponse = repository.getValidToken(token)
        if (tokenResponse.isNullOrEmpty()) {
            logoutManager.value.logout(LogoutReason.TIMEOUT)
            return null
        }
        return withToken(response.request, tokenResponse)
    }

}
