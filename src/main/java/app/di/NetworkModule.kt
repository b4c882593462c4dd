/*
 * Wires the HTTP stack into Koin: each API interface gets its own Retrofit instance from
 * buildRetrofit, which wraps a fresh OkHttpClient from buildHttpClient with a TLS 1.2 restriction,
 * fixed timeouts and one chosen interceptor. Five of the seven services add an
 * AuthErrorInterceptor and the TokenAuthenticator singleton, while AuthApi and SocialLoginApi get
 * neither. The TokenAuthenticator reads the "shared" AppPreferences from the storage module, so
 * that module must be loaded into the same Koin container.
 */
package app.di

import api.AuthApi
import api.FrontendApi
import api.MainApi
import api.MessageApi
import api.ShowcaseApi
import api.SocialLoginApi
import api.TwoFactorApi
import app.auth.AuthHeaderInterceptor
import app.auth.AuthInterceptor
import app.auth.BaseApiInterceptor
import app.auth.ErrorMappingCallAdapterFactory
import app.auth.TokenAuthenticator
import app.auth.TokenRepository
import app.prefs.AppPreferences
import app.session2.LogoutManager
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.norravel.ashleymadison.xgen.data.model.search.SearchParameter
import com.norravel.ashleymadison.xgen.data.source.remote.config.AuthErrorInterceptor
import com.norravel.ashleymadison.xgen.data.utils.ManageProfileJsonDeserializer
import com.norravel.ashleymadison.xgen.data.utils.ManageProfileOptionsDeserializer
import com.norravel.ashleymadison.xgen.data.utils.SearchParameterDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

val networkModule: Module = module {
    declareNetworkModule(this)
}

private fun declareNetworkModule(module: Module) {
    // This Gson singleton serves other consumers; buildRetrofit calls buildGson itself, so each
    // Retrofit holds its own instance with the same four adapters.
    module.single {
        buildGson()
    }
    // Every entry is a Koin single, built on first request and then reused; each bare get()
    // resolves by parameter type, so the factories below receive these interceptor singletons.
    module.single { BaseApiInterceptor(androidContext()) }
    module.single { AuthHeaderInterceptor(androidContext()) }
    module.single { AuthInterceptor(androidContext()) }
    // Yields the AuthApi client, not a sync service.
    module.single { createSyncService(get()) }
    // The LogoutManager is wrapped in lazy, so it is resolved only when the authenticator first
    // reads it, not while the TokenAuthenticator is being constructed.
    module.single {
        createRepository(
            appPreferences = get(named("shared")),
            tokenRepository = get(),
            logoutManager = lazy { get<LogoutManager>() }
        )
    }
    module.single { createApiService(get(), get()) }
    module.single { createSearchService(get(), get()) }
    module.single { createMessageService(get(), get()) }
    module.single { createPhotoService(get(), get()) }
    module.single { createPairingService(get(), get()) }
    module.single { createTokenService(get()) }
}

/**
 * With no error interceptor and no authenticator, a 401 from AuthApi is never refreshed and goes
 * straight back to the caller.
 */
private fun createSyncService(baseInterceptor: BaseApiInterceptor): AuthApi {
    return buildRetrofit(
        interceptor = baseInterceptor,
        errorInterceptor = null,
        authenticator = null
    ).create(AuthApi::class.java)
}

private fun createApiService(
    authHeaderInterceptor: AuthHeaderInterceptor,
    tokenAuthenticator: TokenAuthenticator
): MainApi {
    return buildRetrofit(
        interceptor = authHeaderInterceptor,
        errorInterceptor = AuthErrorInterceptor(),
        authenticator = tokenAuthenticator
    ).create(MainApi::class.java)
}

private fun createSearchService(
    authHeaderInterceptor: AuthHeaderInterceptor,
    tokenAuthenticator: TokenAuthenticator
): TwoFactorApi {
    return buildRetrofit(
        interceptor = authHeaderInterceptor,
        errorInterceptor = AuthErrorInterceptor(),
        authenticator = tokenAuthenticator
    ).create(TwoFactorApi::class.java)
}

private fun createPairingService(
    authInterceptor: AuthInterceptor,
    tokenAuthenticator: TokenAuthenticator
): FrontendApi {
    return buildRetrofit(
        interceptor = authInterceptor,
        errorInterceptor = AuthErrorInterceptor(),
        authenticator = tokenAuthenticator
    ).create(FrontendApi::class.java)
}

/**
 * SocialLoginApi keeps the defaults of buildRetrofit, so it has AuthInterceptor but no token
 * refresh and no AuthErrorInterceptor.
 */
private fun createTokenService(authInterceptor: AuthInterceptor): SocialLoginApi {
    return buildRetrofit(
        interceptor = authInterceptor
    ).create(SocialLoginApi::class.java)
}

private fun createMessageService(
    authHeaderInterceptor: AuthHeaderInterceptor,
    tokenAuthenticator: TokenAuthenticator
): ShowcaseApi {
    return buildRetrofit(
        interceptor = authHeaderInterceptor,
        errorInterceptor = AuthErrorInterceptor(),
        authenticator = tokenAuthenticator
    ).create(ShowcaseApi::class.java)
}

private fun createPhotoService(
    authHeaderInterceptor: AuthHeaderInterceptor,
    tokenAuthenticator: TokenAuthenticator
): MessageApi {
    return buildRetrofit(
        interceptor = authHeaderInterceptor,
        errorInterceptor = AuthErrorInterceptor(),
        authenticator = tokenAuthenticator
    ).create(MessageApi::class.java)
}

/**
 * Builds the TokenAuthenticator shared by the five authenticated services.
 */
private fun createRepository(
    appPreferences: AppPreferences,
    tokenRepository: TokenRepository,
    logoutManager: Lazy<LogoutManager>
): TokenAuthenticator {
    return TokenAuthenticator(
        sessionPreferences = appPreferences,
        repository = tokenRepository,
        logoutManager = logoutManager
    )
}

private fun buildHttpClient(
    interceptor: Interceptor,
    errorInterceptor: Interceptor?,
    authenticator: Authenticator?
): OkHttpClient {
    return OkHttpClient.Builder()
        .apply {
            connectionSpecs(buildConnectionSpecs())
            // Application interceptors run in the order added, so the header interceptor sees the
            // request first and the error interceptor sees the response first; OkHttp runs the
            // authenticator below all of them, so the error interceptor sees the response only
            // after any refresh-and-retry.
            addInterceptor(interceptor)
            addInterceptor(buildLoggingInterceptor())
            errorInterceptor?.let { addInterceptor(it) }
            authenticator?.let { this.authenticator(it) }
            // Each limit is 60000 ms, that is 60 seconds.
            connectTimeout(60000, TimeUnit.MILLISECONDS)
            readTimeout(60000, TimeUnit.MILLISECONDS)
            writeTimeout(60000, TimeUnit.MILLISECONDS)
        }.build()
}

private fun buildRetrofit(
    interceptor: Interceptor,
    errorInterceptor: Interceptor? = null,
    authenticator: Authenticator? = null
): Retrofit {
    return Retrofit.Builder()
        .apply {
            // The host comes from the "app.api.host" system property and falls back to the
            // built-in default when that property is unset.
            baseUrl(System.getProperty("app.api.host", "https://api.service.example"))
            client(
                buildHttpClient(
                    interceptor = interceptor,
                    errorInterceptor = errorInterceptor,
                    authenticator = authenticator
                )
            )
            // Scalars comes first so that String and primitive bodies are handled as plain text;
            // Gson accepts any type, so anything added after it would never be consulted.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(GsonConverterFactory.create(buildGson()))
            addCallAdapterFactory(ErrorMappingCallAdapterFactory.create())
        }.build()
}

/**
 * Only this one spec is listed, so the client refuses cleartext connections and any TLS version
 * other than 1.2, while using the MODERN_TLS cipher suites.
 */
private fun buildConnectionSpecs(): List<ConnectionSpec> {
    return listOf(
        ConnectionSpec
            .Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2)
            .build()
    )
}

/**
 * registerTypeAdapter binds each deserializer to that exact class only, so subclasses of these
 * models fall back to Gson's default handling.
 */
private fun buildGson(): Gson {
    return GsonBuilder().apply {
        registerTypeAdapter(
            ManageProfileOptions::class.java,
            ManageProfileOptionsDeserializer()
        )
        registerTypeAdapter(
            SearchParameter::class.java,
            SearchParameterDeserializer()
        )
        registerTypeAdapter(
            ManageProfileModel::class.java,
            ManageProfileJsonDeserializer()
        )
        registerTypeAdapter(
            Photo::class.java,
            Photo.Deserializer()
        )
    }.create()
}

/**
 * At Level.NONE the interceptor passes every call through without logging anything.
 */
private fun buildLoggingInterceptor(): Interceptor {
    return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
}
