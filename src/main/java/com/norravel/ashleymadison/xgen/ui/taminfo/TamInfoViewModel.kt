/*
 * Loads the popup text for the current language and records when the user has seen it.
 * getTranslations reuses a stored translation only when its language matches; otherwise it fetches
 * from the API, stores the raw JSON and decodes it with Gson. The decoded fields become uiState,
 * and any failure becomes an ErrorAction. markAsSeen submits a profile form and answers with a
 * DismissedAction or an ErrorAction through the same actions LiveData the fragment observes.
 */
package com.norravel.ashleymadison.xgen.ui.taminfo

import androidx.lifecycle.MutableLiveData
import app.auth.safeApiCall
import app.config.TranslationType
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.popup.PopupKey
import com.norravel.ashleymadison.xgen.data.model.translation.TamInfoTranslationResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher
import model.TamInfoContent

class TamInfoViewModel(
    dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
    private val translationsRepository: TranslationsRepository
) : BaseViewModel(dispatcher) {

    val uiState = MutableLiveData<TamInfoScene.SetTamInfoUiState>()
    val actions = MutableLiveData<TamInfoScene.Action>()

    fun getTranslations() {
        // Set before launching, so loading is signalled ahead of any result from the cache or the
        // network.
        actions.value = TamInfoScene.Action.LoadingAction()

        launch {
            val result: Result<TamInfoTranslationResponse> = try {
                val language = translationsRepository.localeManager.langCode

                // The cached translation is only reused when it is in the current language
                val storedTranslations = translationsRepository.checkStoredTranslations(TranslationType.TAM_NOTIFICATION_MODAL)
                // For example, a stored entry in "en" while langCode is "de" is ignored, and a
                // fresh fetch is made in "de".
                if (storedTranslations != null && storedTranslations.language == language) {
                    Result.success(
                        translationsRepository.gson.fromJson<TamInfoTranslationResponse>(
                            storedTranslations.translations,
                            object : TypeToken<TamInfoTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val response = translationsRepository.fetchTranslationsFromApi(
                        TranslationType.TAM_NOTIFICATION_MODAL,
                        language
                    )
                    if (response.isSuccess) {
                        val jsonElement = response.getOrThrow()
                        // The same string is both cached and decoded, so later cache hits parse
                        // exactly what this fetch parsed.
                        val translationsJson = jsonElement.toString()

                        translationsRepository.storeTranslation(
                            TranslationType.TAM_NOTIFICATION_MODAL,
                            language,
                            translationsJson
                        )

                        Result.success(
                            translationsRepository.gson.fromJson<TamInfoTranslationResponse>(
                                translationsJson,
                                object : TypeToken<TamInfoTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        // A failure that carries no exception still becomes a failure result, with
                        // an empty Throwable.
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                // Exceptions from reading the cache, fetching, storing or Gson decoding all end
                // here as a failure.
                Result.failure(e)
            }

            result.onSuccess {
                // Only title, content and button are copied from the response's data into the
                // state.
                val popup = it.data
                uiState.value = TamInfoScene.SetTamInfoUiState(
                    TamInfoContent(
                        title = popup.title,
                        content = popup.content,
                        button = popup.button
                    )
                )
            }.onFailure {
                actions.value = TamInfoScene.Action.ErrorAction(it)
            }
        }
    }

    fun markAsSeen() {
        launch {
            val result = safeApiCall {
                // The popup key serves both as the form identifier and as the popup_key field
                // value.
                profileRepository.submitProfileForm(
                    PopupKey.NEW_DATING_PREFERENCES.key,
                    hashMapOf("popup_key" to PopupKey.NEW_DATING_PREFERENCES.key)
                )
            }
            if (result.isSuccess) {
                // A new instance each time, so its handled flag starts false even if an earlier
                // dismissal was already consumed.
                actions.value = TamInfoScene.Action.DismissedAction()
            } else {
                actions.value = TamInfoScene.Action.ErrorAction(result.exceptionOrNull()!!)
            }
        }
    }

}
