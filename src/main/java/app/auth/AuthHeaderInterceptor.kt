/*
 * OkHttp interceptor that rebuilds every outgoing request with client headers and an authorization
 * header, then passes it on down the chain. The header name and token are read fresh from the
 * shared preferences on each call, so a newly saved token is used by the next request. The visitor
 * id, user agent, accept and language values are inherited.
 */
package app.auth

import app.core.AMUtils
import app.prefs.AppPreferences
import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Adds authorization and client headers to API requests.
 */
class AuthHeaderInterceptor(private val context: Context) :
    org.koin.core.component.KoinComponent, BaseApiInterceptor(context) {

    private val sessionPreferences: AppPreferences by inject(qualifier = named("shared"))

    override fun intercept(chain: Interceptor.Chain): Response {
        val tokenKey = sessionPreferences.getString("tokenKey")

        // An empty stored key falls back to "Authorization", which is the only key whose value
        // gets the "Bearer " prefix. Any other key carries the raw token.
        val safeTokenKey = tokenKey.ifEmpty { "Authorization" }
        val token = sessionPreferences.getString("token")
        val tokenValue = if (safeTokenKey == "Authorization") "Bearer $token" else token

        val request = chain.request()
        val requestBuilder = request.newBuilder()

        if (visitorId.isNotEmpty()) {
            requestBuilder.addHeader("x-vid", visitorId)
        }

        // A new id is generated on each call, so every request that passes through gets its own
        // id.
        requestBuilder.addHeader("x-request-id", AMUtils.generateUuid())
        requestBuilder.addHeader("x-device-id", AMUtils.getAndroidId(context))
        requestBuilder.addHeader("User-Agent", userAgent)
        requestBuilder.addHeader("Accept", accept)
        requestBuilder.addHeader("Accept-Language", acceptLanguage)
        requestBuilder.addHeader("App-Version", "4.115.0")

        requestBuilder.addHeader(safeTokenKey, tokenValue)

        val modifiedRequest = requestBuilder.build()

        return chain.proceed(modifiedRequest)
    }

}
