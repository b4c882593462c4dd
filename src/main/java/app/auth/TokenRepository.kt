package app.auth

import api.SocialLoginApi
import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.data.model.token.PostRefreshTokenRequest
import com.norravel.ashleymadison.xgen.data.model.token.RevokeTokenRequest
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.norravel.ashleymadison.xgen.utils.workmanager.TokenRefreshScheduler
import timber.log.Timber

/**
 * Handles token refresh operations with thread-safe internal synchronization.
 */
class TokenRepository(
    private val sessionPreferences: AppPreferences,
    private val bffAuthService: SocialLoginApi,
    private val workManagerUtil: TokenRefreshScheduler
) {
    private val lock = Any()

    private fun buildRevokeRequest(): RevokeTokenRequest {
        val token = sessionPreferences.getString("token")
        val isOAuth = sessionPreferences.getBoolean("isOAuthUser")

        // OAuth sessions revoke by access token. Other sessions send the stored "refreshToken"
        // value in the refreshToken field.
        return if (isOAuth) {
            RevokeTokenRequest(accessToken = token)
        } else {
            RevokeTokenRequest(refreshToken = sessionPreferences.getString("refreshToken"))
        }
    }

    /**
     * Saves session data from a successful authentication response.
     * Persists tokens and schedules background refresh.
     */
    fun saveSession(response: SocialLoginResponse) {
        sessionPreferences.putString("refreshToken", response.refreshToken)
        sessionPreferences.putLong("tokenExpiry", response.expiresIn)
        sessionPreferences.putString("token", response.accessToken)
        // Both schedules are driven from the same expiresIn value just saved.
        workManagerUtil.scheduleAccessTokenRefresh(response.expiresIn)
        workManagerUtil.schedulePeriodicRefresh()
    }

    /**
     * Retrieves the latest access token, refreshing if necessary.
     * Thread-safe operation using internal locking.
     * 
     * @param currentToken The token the caller last used.
     *                     If the stored token is non-empty and differs from it,
     *                     the stored token is returned without refresh.
     */
    fun getValidToken(currentToken: String? = null): String? {
        // All callers share one lock, so concurrent callers refresh one at a time and later ones
        // see the result of the first.
        return synchronized(lock) {
            val storedToken = sessionPreferences.getString("token")
            // If another caller already refreshed, the stored token differs from the caller's, so
            // it is returned without a second refresh. A null currentToken always forces a refresh
            // attempt.
            if (currentToken != null && storedToken.isNotEmpty() && storedToken != currentToken) {
                return storedToken
            }
            val refreshToken = sessionPreferences.getString("refreshToken")
            // With no refresh token stored, this returns null without any network call.
            if (refreshToken.isEmpty()) return null

            return try {
                val response = bffAuthService
                    .refreshToken(
                        PostRefreshTokenRequest(
                            refreshToken = refreshToken
                        )
                    ).execute()

                var newToken: String? = null
                // A missing body, a failed status or an empty access token all return null and
                // leave the stored session unchanged.
                val bodyData = response.body() ?: return null
                if (response.isSuccessful && bodyData.accessToken.isNotEmpty()) {
                    saveSession(bodyData)
                    newToken = bodyData.accessToken
                }

                newToken
            } catch (e: Exception) {
                Timber.d(e, "Token refresh failed")                
                null
            }
        }
    }

    suspend fun revokeToken(): Result<Unit> {
        return safeApiCall {
            bffAuthService.logout(buildRevokeRequest())
        }
    }
}
