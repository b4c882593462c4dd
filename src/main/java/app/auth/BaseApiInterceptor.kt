/*
 * OkHttp interceptor that copies each request and adds visitor, request id, device, user agent,
 * accept, language and app version headers before passing it down the chain. Subclasses reuse its
 * protected values. visitorId and acceptLanguage are getters, so they are re-read from preferences
 * and the locale resolver on every request, while userAgent is read once when the interceptor is
 * built.
 */
package app.auth

import android.content.Context
import app.core.AMUtils
import app.prefs.AppPreferences
import app.util2.LocaleResolver
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

open class BaseApiInterceptor(private val context: Context) : Interceptor, KoinComponent {

    private val preferences: AppPreferences by inject(named("app"))

    private val localeProvider: LocaleResolver by inject()

    protected val visitorId: String
        get() = preferences.getString("amvid")

    protected val acceptLanguage: String
        get() = localeProvider.apiLangCode

    protected val userAgent = AMUtils.userAgent

    protected val accept: String = "application/json"

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // An empty stored visitor id leaves the header off instead of sending it blank.
        if (visitorId.isNotEmpty())
            builder.addHeader("x-vid", visitorId)
        builder
            .addHeader("x-request-id", AMUtils.generateUuid())
            .addHeader("x-device-id", AMUtils.getAndroidId(context))
            .addHeader("User-Agent", userAgent)
            .addHeader("Accept", accept)
            .addHeader("Accept-Language", acceptLanguage)
            .addHeader("App-Version", "4.115.0")

        return chain.proceed(builder.build())
    }

}
