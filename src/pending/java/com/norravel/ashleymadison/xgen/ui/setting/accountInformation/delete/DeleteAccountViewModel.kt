package com.norravel.ashleymadison.xgen.ui.setting.accountInformation.delete

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.translation.DeleteAccountInfoTranslation
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import app.rx.DisposableBag
import kotlinx.coroutines.CoroutineDispatcher
import app.livedata.SingleLiveEvent
import app.config.TranslationType

/**
 * Loads the delete-account translation: a preloaded value first, then the cached entry, otherwise
 * a fetch whose raw JSON is stored before being parsed.
 */
internal class DeleteAccountViewModel(
    private val translationsRepository: TranslationsRepository,
    dispatcher: CoroutineDispatcher,
) : BaseViewModel(dispatcher) {
    private val deleteAccountInfo = MutableLiveData<DeleteAccountInfoTranslation?>()
    private val loading = MutableLiveData<Boolean?>()
    private val error = SingleLiveEvent<Throwable?>()
    private val disposables = DisposableBag()

    fun getDeleteAccountInfoLiveData() = deleteAccountInfo

    fun getLoadingLiveData() = loading

    fun getErrorLiveData() = error

    fun getDeleteAccountInfo() {
        launch {
            val result: Result<DeleteAccountInfoTranslation> =
                with(translationsRepository) {
                    val type = TranslationType.DELETE_ACCOUNT
                    try {
                        val language = languageProvider.currentLanguage
                        val cachedTranslation = getCachedTranslation(type)
                        // A cached translation is only reused when it matches the current language
                        if (cachedTranslation != null && cachedTranslation.language == language) {
                            Result.success(
                                gson.fromJson<DeleteAccountInfoTranslation>(
                                    cachedTranslation.translations,
                                    object : TypeToken<DeleteAccountInfoTranslation>() {}.type,
                                ),
                            )
                        } else {
                            val response = fetchTranslation(type, language)
                            if (response.isSuccess) {
                                val json = response.getOrThrow()
                                saveTranslation(type, language, json.toString())
                                Result.success(
                                    gson.fromJson<DeleteAccountInfoTranslation>(
                                        json.toString(),
                                        object : TypeToken<DeleteAccountInfoTranslation>() {}.type,
                                    ),
                                )
                            } else {
                                // A failed fetch with no exception still becomes a failure, so the
                                // error event always fires instead of leaving the screen loading.
                                Result.failure(response.exceptionOrNull() ?: Throwable())
                            }
                        }
                    } catch (e: Exception) {
                        // Errors from the cache, fetch, save or parsing end here as a failure
                        // instead of escaping the coroutine.
                        Result.failure(e)
                    }
                }

            // Loading is cleared before either outcome is posted; postValue is used because the
            // injected dispatcher may not be the main thread.
            loading.postValue(false)
            result.fold(
                onSuccess = {
                    deleteAccountInfo.postValue(
                        it,
                    )
                },
                onFailure = {
                    error.postValue(it)
                },
            )
        }
    }

    fun showDeleteAccountInfo(preloadedTranslation: DeleteAccountInfoTranslation?) {
        // Set synchronously; with a preloaded value it is reset at once and nothing is fetched or
        // cached.
        loading.value = true

        if (preloadedTranslation != null) {
            deleteAccountInfo.value = preloadedTranslation
            loading.value = false
            return
        }

        getDeleteAccountInfo()
    }

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }
}
