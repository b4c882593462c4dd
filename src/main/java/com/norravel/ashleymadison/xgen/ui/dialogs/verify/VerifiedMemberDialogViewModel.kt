/*
 * Loads the profile verification translation as soon as the view model is created and publishes
 * the progress, the result or a failure flag through three LiveData fields. Screens observe these
 * fields instead of calling the repository themselves.
 */
package com.norravel.ashleymadison.xgen.ui.dialogs.verify

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.translation.ProfileVerificationTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.ProfileVerificationTranslationResponse
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import app.config.TranslationType
import kotlinx.coroutines.CoroutineDispatcher

class VerifiedMemberDialogViewModel(
    val translationsRepository: TranslationsRepository,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher) {

    val translation = MutableLiveData<ProfileVerificationTranslation>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    init { loadTranslations() }

    fun loadTranslations() {
        // postValue is used here and inside the coroutine, so the load can start or finish off the
        // main thread.
        loading.postValue(true)
        launch {
            translationsRepository.getTranslations<ProfileVerificationTranslationResponse>(
                type = TranslationType.PROFILE_VERIFICATION
            ).fold(
                onSuccess = { translationResponse ->
                    loading.postValue(false)
                    translation.postValue(translationResponse.profileVerification)
                },
                onFailure = {
                    loading.postValue(false)
                    error.postValue(true)
                }
            )
        }

    }
}
