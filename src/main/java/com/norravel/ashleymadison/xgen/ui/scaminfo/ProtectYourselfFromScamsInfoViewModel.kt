/*
 * Loads the modal's translated text and records that the popup was shown. loadContent launches
 * fetchSafetyContent, which returns a Result. A success is published as a SetUiState on uiState,
 * and a failure as a ShowError on actions. onPopupShown separately launches a profile form
 * submission inside safeApiCall, and the two calls share no state.
 */
package com.norravel.ashleymadison.xgen.ui.scaminfo

import androidx.lifecycle.MutableLiveData
import app.auth.safeApiCall
import app.config.TranslationType
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.popup.PopupKey
import com.norravel.ashleymadison.xgen.data.model.translation.ProtectYourselfFromScamsTranslationResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import model.ProtectYourselfModalUi
import kotlinx.coroutines.CoroutineDispatcher

class ProtectYourselfFromScamsInfoViewModel(
    dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
    private val translationsRepository: TranslationsRepository
) : BaseViewModel(dispatcher) {

    val uiState = MutableLiveData<ProtectYourselfFromScamsInfoScene.SetUiState>()
    val actions = MutableLiveData<ProtectYourselfFromScamsInfoScene.Action>()

    fun loadContent() {
        launch {
            fetchSafetyContent()
                .onSuccess { response ->
                    val protect = response.protect
                    // Copies the six translated strings into the UI model by position: title,
                    // benefits one to four, then cta.
                    uiState.value = ProtectYourselfFromScamsInfoScene.SetUiState(
                        ProtectYourselfModalUi(
                            protect.title,
                            protect.benefit1,
                            protect.benefit2,
                            protect.benefit3,
                            protect.benefit4,
                            protect.cta
                        )
                    )
                }
                .onFailure { error ->
                    actions.value = ProtectYourselfFromScamsInfoScene.Action.ShowError(error)
                }
        }
    }

    // Uses the cached translation when its language matches the current one; otherwise fetches and caches it.
    private suspend fun fetchSafetyContent(): Result<ProtectYourselfFromScamsTranslationResponse> {
        val translationType = TranslationType.PROTECT_YOURSELF_MODAL
        return try {
            val selectedLanguage = translationsRepository.localeManager.langCode
            val storedTranslation = translationsRepository.checkStoredTranslations(translationType)

            // A stored entry in another language counts as a miss, so after a switch from en to fr
            // a new fetch is made in fr.
            if (storedTranslation != null && storedTranslation.language == selectedLanguage) {
                Result.success(
                    translationsRepository.gson.fromJson<ProtectYourselfFromScamsTranslationResponse>(
                        storedTranslation.translations,
                        object : TypeToken<ProtectYourselfFromScamsTranslationResponse>() {}.type
                    )
                )
            } else {
                val result = translationsRepository.fetchTranslationsFromApi(
                    translationType,
                    selectedLanguage
                )
                if (result.isSuccess) {
                    val translations = result.getOrThrow()
                    // The same string is both stored and parsed, so the cached text is exactly
                    // what a later cache hit will parse.
                    val rawJson = translations.toString()

                    // Storing happens before parsing, so if Gson throws, the entry stays stored
                    // and the catch below turns the exception into a failure.
                    translationsRepository.storeTranslation(
                        translationType,
                        selectedLanguage,
                        rawJson
                    )
                    Result.success(
                        translationsRepository.gson.fromJson<ProtectYourselfFromScamsTranslationResponse>(
                            rawJson,
                            object : TypeToken<ProtectYourselfFromScamsTranslationResponse>() {}.type
                        )
                    )
                } else {
                    // A failure with no exception becomes a bare Throwable with a null message,
                    // which makes the fragment show its generic error text.
                    Result.failure(result.exceptionOrNull() ?: Throwable())
                }
            }
        } catch (e: Exception) {
            // Any exception from the locale lookup, the repository calls or Gson parsing is
            // returned as a failure rather than thrown out of the coroutine.
            Result.failure(e)
        }
    }

    fun onPopupShown() {
        launch {
            safeApiCall {
                // The scam warning popup key is sent twice: once as the form id and once as the
                // popup_key contact parameter.
                profileRepository.submitProfileForm(
                    id = PopupKey.SCAM_WARNING.key,
                    contactParams = hashMapOf(
                        "popup_key" to PopupKey.SCAM_WARNING.key
                    )
                )
            }
        }
    }
}
