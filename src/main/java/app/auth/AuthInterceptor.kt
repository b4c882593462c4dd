/*
 * Adds the common headers of BaseApiInterceptor, plus fixed api-key and source headers and a
 * session token header, to each outgoing request. The token's header name and value are read from
 * the shared session preferences on every call, and super.intercept is not called, so the common
 * header list here must be kept in step by hand.
 */
package app.auth

import android.content.Context
import app.core.AMUtils
import app.prefs.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class AuthInterceptor(private val context: Context) : BaseApiInterceptor(context) {

    private val sessionPreferences: AppPreferences by inject(named("shared"))

    override fun intercept(chain: Interceptor.Chain): Response {

        var tokenKey = sessionPreferences.getString("tokenKey")
        // An empty stored key falls back to "Authorization", and only that header name gets the
        // "Bearer " prefix; for example, key "X-Token" with token "abc" sends X-Token: abc.
        if (tokenKey.isEmpty()) {
            tokenKey = "Authorization"
        }
        var token = sessionPreferences.getString("token")
        if (tokenKey == "Authorization") {
            token = "Bearer $token"
        }

        val builder = chain.request().newBuilder()
        if (visitorId.isNotEmpty())
            builder.addHeader("x-vid", visitorId)
        builder
            .addHeader("x-request-id", AMUtils.generateUuid())
            .addHeader("x-device-id", AMUtils.getAndroidId(context))
            .addHeader("User-Agent", userAgent)
            .addHeader("Accept", accept)
            .addHeader("Accept-Language", acceptLanguage)
            .addHeader("App-Version", "4.115.0")
            .addHeader("api-key", "YOUR_API_KEY")
            .addHeader("source", "android")
            .addHeader(tokenKey, token)

        return chain.proceed(builder.build())
    }
}
