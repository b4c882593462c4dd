package com.norravel.ashleymadison.xgen.ui.advisory

import com.norravel.ashleymadison.xgen.data.model.translation.AdvisoryPopupTranslation
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import app.config.TranslationType
import kotlinx.coroutines.CoroutineDispatcher
import app.livedata.SingleLiveEvent
import logging.Logger
import app.ui.base.BaseViewModel

class AdvisoryViewModel(
        private val translationsRepository: TranslationsRepository,
        dispatcher: CoroutineDispatcher,
) : BaseViewModel(dispatcher) {

    val translationPopup: SingleLiveEvent<AdvisoryPopupTranslation> = SingleLiveEvent()

    /**
     * A successful load posts one value to translationPopup. Failures are only logged and post
     * nothing.
     */
    fun getTranslation() {
        launchRequest {
            val type = TranslationType.FRAUD_NEW_ADVISORY
            // Cached translation is used when it matches the current language, otherwise it is fetched and cached
            val result: Result<AdvisoryPopupTranslation> = try {
                val language = translationsRepository.localeManager.language
                val cached = translationsRepository.getCachedTranslation(type)
                if (cached != null && cached.language == language) {
                    Result.success(
                        translationsRepository.gson.fromJson<AdvisoryPopupTranslation>(
                            cached.translations,
                            object : TypeToken<AdvisoryPopupTranslation>() {}.type
                        )
                    )
                } else {
                    val response = translationsRepository.fetchTranslation(type, language)
                    if (response.isSuccess) {
                        val json = response.getOrThrow()
                        // The JSON is saved before it is parsed, so a parse failure below still
                        // leaves it cached for this language.
                        translationsRepository.saveTranslation(type, language, json.toString())
                        Result.success(
                            translationsRepository.gson.fromJson<AdvisoryPopupTranslation>(
                                json.toString(),
                                object : TypeToken<AdvisoryPopupTranslation>() {}.type
                            )
                        )
                    } else {
                        // Throwable() stands in when the failed result carries no exception, so
                        // the failure still reaches Logger.
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            result
                .onSuccess {
                    translationPopup.setValue(it)
                }.onFailure {
                    Logger.error(it)
                }
        }
    }

}
