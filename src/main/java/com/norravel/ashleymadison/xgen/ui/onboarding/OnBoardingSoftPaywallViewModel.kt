/*
 * Supplies the soft paywall screen with its texts, a header drawable and a loading flag through
 * three LiveData fields. Both loads start in the constructor, so values are already pending or set
 * when the activity begins observing. The texts come from the locally stored paywall translation
 * when its language matches the current one; otherwise they are fetched, stored and then parsed.
 * The profile decides both the icon and which of the two translation sections is shown.
 */
package com.norravel.ashleymadison.xgen.ui.onboarding

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.translation.OnBoardingPaywallTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import app.config.TranslationType
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger

class OnBoardingSoftPaywallViewModel(
    private val translationsRepository: TranslationsRepository,
    private val profileRepository: ProfileRepository,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher) {

    /**
     * The flag is true for the post-sign-up section and false for the account-sign-up section.
     */
    val paywallLiveData = MutableLiveData<Pair<OnBoardingPaywallTranslation, Boolean>>()
    val headerImageLiveData = MutableLiveData<Int>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * LiveData keeps the last value, so observers added after construction still receive what
     * these loads produced.
     */
    init {
        getPaywall()
        loadHeaderImage()
    }

    private fun loadHeaderImage() {
        // A null profile emits no header image. For example, a profile seeking a male gets the man
        // icon, and any other profile gets the woman icon.
        profile?.let {  profile ->
            headerImageLiveData.value = when (profile.isSeekingMale()) {
                true -> {
                    R.drawable.soft_paywall_icon_man
                }
                false -> {
                    R.drawable.soft_paywall_icon_woman
                }
            }
        }
    }

    private fun getPaywall() {
        // This is set synchronously with setValue before the coroutine starts, so construction
        // must happen on the main thread.
        loadingLiveData.value = true

        this.launch {

            // Use the cached translation when it matches the current language, otherwise fetch and cache it
            val result: Result<PaywallTranslationResponse> = try {
                // The cache is used only when the stored language equals the current language
                // code, so switching languages forces a fetch.
                val language = translationsRepository.localeManager.langCode
                val localTranslations =
                    translationsRepository.checkStoredTranslations(TranslationType.PAYWALL)
                val type = object : TypeToken<PaywallTranslationResponse>() {}.type

                if (localTranslations != null && localTranslations.language == language) {
                    Result.success(
                        translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                            localTranslations.translations,
                            type
                        )
                    )
                } else {
                    val response = translationsRepository
                        .fetchTranslationsFromApi(
                            TranslationType.PAYWALL,
                            language
                                )

                    if (response.isSuccess) {
                        // The same JSON string is stored and parsed, so a later cache hit yields
                        // the same object as this fetch.
                        val dataJson = response.getOrThrow().toString()
                        translationsRepository.storeTranslation(TranslationType.PAYWALL, language, dataJson)

                        Result.success(translationsRepository.gson.fromJson<PaywallTranslationResponse>(dataJson, type))
                    } else {
                        // A failed result that carries no exception still becomes a failure
                        // through a bare Throwable.
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the repository or from Gson parsing are turned into a failure
                // instead of escaping the coroutine.
                Result.failure(e)
            }

            // postValue is used because this may run off the main thread. A null profile falls to
            // the account-sign-up section with the flag false. If the chosen section is null, or
            // the load fails, no texts are posted, but loading still ends.
            result.fold(
                onSuccess = { data ->
                    val currentProfile = profile
                    if (currentProfile != null && !currentProfile.isSeekingMale())
                        data.postSignUp?.let { pair -> paywallLiveData.postValue(Pair(pair, true)) }
                    else
                        data.accountSignUp?.let { pair -> paywallLiveData.postValue(Pair(pair, false)) }
                    loadingLiveData.postValue(false)
                },
                onFailure = { error ->
                    loadingLiveData.postValue(false)
                    logError(error)
                }
            )
        }
    }

    private fun logError(error: Throwable) {
        Logger.error(error)
    }

    /**
     * Each read asks the repository again, so the icon, the section choice and the button target
     * may each see a different profile.
     */
    val profile: Profile?
        get() = profileRepository.getProfile()
}
