package com.norravel.ashleymadison.xgen.data.source.repository

import api.AuthApi
import api.FrontendApi
import api.MainApi
import app.config.ApiVersion
import app.config.TranslationType
import app.prefs.AppPreferences
import app.util2.LocaleResolver
import com.norravel.ashleymadison.xgen.data.model.translation.CachedTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.CollectMessageTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.CollectMessageTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.DatingSafetyTipTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.PrivateKeyTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.ReportBlockedProfileTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.ReportTranslation
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.rxSingle
import logging.Logger

/**
 * Keeps one cached translation per TranslationType in preferences, stored under the type's key and
 * tagged with the language it was fetched for. Each getter serves the cached copy when its
 * language matches the current one; otherwise it fetches from the API, overwrites the entry and
 * parses the fresh JSON.
 */
class TranslationsRepository(
    private val sessionPreferences: AppPreferences,
    val apiService: MainApi,
    val authApiService: AuthApi,
    val bffService: FrontendApi,
    val localeManager: LocaleResolver,
    val gson: Gson,
) {

    /**
     * Returns null when the stored string cannot be parsed; the error is logged, not thrown.
     * Callers treat null as a cache miss, so a corrupt entry is replaced by the next successful
     * fetch.
     */
    fun checkStoredTranslations(translationConstant: TranslationType): CachedTranslation? {
        val key = translationConstant.key;
        val translationsString = sessionPreferences.getString(key)
        return try {
            gson.fromJson<CachedTranslation>(translationsString, object :
                TypeToken<CachedTranslation>() {}.type)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    /**
     * Chooses the endpoint from two flags on the type: whether it is authenticated, and its API
     * version. Every branch is wrapped in safeApiCall so callers always get a Result, not a thrown
     * network error.
     */
    suspend fun fetchTranslationsFromApi(
        translationType: TranslationType,
        language: String
    ): Result<JsonObject> {
        // Authenticated types go through apiService. All other types go through authApiService,
        // except BFF.
        return if (translationType.isAuthenticated) {
            when (translationType.apiVersion) {
                ApiVersion.V1 -> {
                    app.auth.safeApiCall {
                        apiService.getTranslation(
                            translationType.key,
                            language
                        )
                    }
                }

                ApiVersion.V5 -> {
                    app.auth.safeApiCall {
                        apiService.getTranslationV5(
                            translationType.key,
                            language
                        )
                    }
                }

                // The BFF call takes only channelType and ignores key and language. The cached
                // entry is still tagged with the requested language, so the language check in the
                // getters keeps working.
                ApiVersion.BFF -> {
                    app.auth.safeApiCall {
                        bffService.getTranslations(translationType.channelType)
                    }
                }
            }

        } else {
            when (translationType.apiVersion) {
                ApiVersion.V1 -> {
                    app.auth.safeApiCall { authApiService.getTranslation(translationType.key, language) }
                }

                ApiVersion.V5 -> {
                    app.auth.safeApiCall {
                        authApiService.getTranslationV5(
                            translationType.key,
                            language
                        )
                    }
                }

                // Same call as the authenticated BFF branch; for BFF the authentication flag does
                // not change the service.
                ApiVersion.BFF -> {
                    app.auth.safeApiCall {
                        bffService.getTranslations(translationType.channelType)
                    }
                }
            }
        }
    }

    /**
     * Returns the subscription; the caller must dispose it to stop callbacks after its screen is
     * gone. Whether the data comes from the cache or the network, it reaches onSuccess or onError
     * only through the two consumers below.
     */
    fun getCollectMessageTranslations(
        onSuccess: (CollectMessageTranslation) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Runs on the io scheduler because preference reads, JSON parsing and the network call all
        // happen inside. Results are observed on the main thread so callbacks can touch UI.
        return rxSingle<Result<CollectMessageTranslationResponse>> {
            try {
                // The language is read on every call, so a locale change turns the next call into
                // a cache miss.
                val language = localeManager.langCode
                val translation = checkStoredTranslations(TranslationType.COLLECT_MESSAGE)
                // A stored entry in another language counts as a miss. There is one slot per type,
                // so the fetch below replaces it rather than adding a second language.
                if (translation != null && translation.language == language) {
                    Result.success(
                        gson.fromJson<CollectMessageTranslationResponse>(
                            translation.translations,
                            object : TypeToken<CollectMessageTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val translationsResult =
                        fetchTranslationsFromApi(TranslationType.COLLECT_MESSAGE, language)
                    if (translationsResult.isSuccess) {
                        val result = translationsResult.getOrThrow()
                        // The raw server JSON is cached before it is mapped. The cache therefore
                        // holds the response shape, and cached and fresh data are parsed by the
                        // same code.
                        storeTranslation(
                            translationConstant = TranslationType.COLLECT_MESSAGE,
                            language = language,
                            apiTranslationJson = result.toString()
                        )
                        Result.success(
                            gson.fromJson<CollectMessageTranslationResponse>(
                                result.toString(),
                                object : TypeToken<CollectMessageTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        // A failed Result always carries an exception; the bare Throwable only
                        // satisfies the non-null parameter.
                        Result.failure(
                            translationsResult.exceptionOrNull() ?: Throwable()
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions become a failed Result, so the Single still succeeds and
                // CollectMessageConsumer sends the failure to onError.
                Result.failure(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CollectMessageConsumer(onSuccess, onError), CollectMessageErrorConsumer(onError))
    }

    /**
     * Same cache-or-fetch flow as collect message, for DATING_SAFETY_TIP. onSuccess receives the
     * whole parsed response.
     */
    fun getDatingSafetyTipTranslations(
        onSuccess: (DatingSafetyTipTranslationResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return rxSingle<Result<DatingSafetyTipTranslationResponse>> {
            try {
                val language = localeManager.langCode
                val translation = checkStoredTranslations(TranslationType.DATING_SAFETY_TIP)
                if (translation != null && translation.language == language) {
                    Result.success(
                        gson.fromJson<DatingSafetyTipTranslationResponse>(
                            translation.translations,
                            object : TypeToken<DatingSafetyTipTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val translationsResult = fetchTranslationsFromApi(
                        TranslationType.DATING_SAFETY_TIP,
                        language
                    )
                    if (translationsResult.isSuccess) {
                        val result = translationsResult.getOrThrow()
                        storeTranslation(
                            translationConstant = TranslationType.DATING_SAFETY_TIP,
                            language = language,
                            apiTranslationJson = result.toString()
                        )
                        Result.success(
                            gson.fromJson<DatingSafetyTipTranslationResponse>(
                                result.toString(),
                                object : TypeToken<DatingSafetyTipTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        Result.failure(
                            translationsResult.exceptionOrNull() ?: Throwable()
                        )
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DatingSafetyTipConsumer(onSuccess, onError), DatingSafetyTipErrorConsumer(onError))
    }

    /**
     * Same cache-or-fetch flow, for PAYWALL. onSuccess receives the whole parsed response.
     */
    fun getPaywallTranslations(
        onSuccess: (PaywallTranslationResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return rxSingle<Result<PaywallTranslationResponse>> {
            try {
                val language = localeManager.langCode
                val translation = checkStoredTranslations(TranslationType.PAYWALL)
                if (translation != null && translation.language == language) {
                    Result.success(
                        gson.fromJson<PaywallTranslationResponse>(
                            translation.translations,
                            object : TypeToken<PaywallTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val translationsResult = fetchTranslationsFromApi(TranslationType.PAYWALL, language)
                    if (translationsResult.isSuccess) {
                        val result = translationsResult.getOrThrow()
                        storeTranslation(
                            translationConstant = TranslationType.PAYWALL,
                            language = language,
                            apiTranslationJson = result.toString()
                        )
                        Result.success(
                            gson.fromJson<PaywallTranslationResponse>(
                                result.toString(),
                                object : TypeToken<PaywallTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        Result.failure(translationsResult.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PaywallConsumer(onSuccess, onError), PaywallErrorConsumer(onError))
    }

    /**
     * Same cache-or-fetch flow, for PRIVATE_KEY. The fetched JSON is mapped directly to
     * PrivateKeyTranslation.
     */
    fun getPrivateKeyTranslations(
        onSuccess: (PrivateKeyTranslation) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return rxSingle<Result<PrivateKeyTranslation>> {
            try {
                val language = localeManager.langCode
                val translation = checkStoredTranslations(TranslationType.PRIVATE_KEY)
                if (translation != null && translation.language == language) {
                    Result.success(
                        gson.fromJson<PrivateKeyTranslation>(
                            translation.translations,
                            object : TypeToken<PrivateKeyTranslation>() {}.type
                        )
                    )
                } else {
                    val translationsResult =
                        fetchTranslationsFromApi(TranslationType.PRIVATE_KEY, language)
                    if (translationsResult.isSuccess) {
                        val result = translationsResult.getOrThrow()
                        storeTranslation(
                            translationConstant = TranslationType.PRIVATE_KEY,
                            language = language,
                            apiTranslationJson = result.toString()
                        )
                        Result.success(
                            gson.fromJson<PrivateKeyTranslation>(
                                result.toString(),
                                object : TypeToken<PrivateKeyTranslation>() {}.type
                            )
                        )
                    } else {
                        Result.failure(
                            translationsResult.exceptionOrNull() ?: Throwable()
                        )
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PrivateKeyConsumer(onSuccess, onError), PrivateKeyErrorConsumer(onError))
    }

    /**
     * Cached under NEW_PROFILE and parsed as ReportBlockedProfileTranslationResponse.
     * ReportConsumer passes only the nested reportTranslation to onSuccess.
     */
    fun getReportProfileTranslations(
        onSuccess: (ReportTranslation) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        return rxSingle<Result<ReportBlockedProfileTranslationResponse>> {
            try {
                val language = localeManager.langCode
                // Shares the NEW_PROFILE slot with any other reader of that type; a fetch here
                // overwrites it for them too.
                val translation = checkStoredTranslations(TranslationType.NEW_PROFILE)
                if (translation != null && translation.language == language) {
                    Result.success(
                        gson.fromJson<ReportBlockedProfileTranslationResponse>(
                            translation.translations,
                            object : TypeToken<ReportBlockedProfileTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val translationsResult =
                        fetchTranslationsFromApi(TranslationType.NEW_PROFILE, language)
                    if (translationsResult.isSuccess) {
                        val result = translationsResult.getOrThrow()
                        storeTranslation(
                            translationConstant = TranslationType.NEW_PROFILE,
                            language = language,
                            apiTranslationJson = result.toString()
                        )
                        Result.success(
                            gson.fromJson<ReportBlockedProfileTranslationResponse>(
                                result.toString(),
                                object : TypeToken<ReportBlockedProfileTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        Result.failure(
                            translationsResult.exceptionOrNull() ?: Throwable()
                        )
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportConsumer(onSuccess, onError), ReportErrorConsumer(onError))
    }

    /**
     * Overwrites the single entry for this type. The API JSON is kept as a string field inside
     * CachedTranslation and serialized again, so the stored value is JSON holding an escaped JSON
     * string.
     */
    fun storeTranslation(
        translationConstant: TranslationType,
        language: String,
        apiTranslationJson: String
    ) {
        val translation = CachedTranslation(language, apiTranslationJson)
        val jsonData = gson.toJson(translation)
        sessionPreferences.putString(translationConstant.key, jsonData)

    }
}
