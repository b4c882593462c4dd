/*
 * Loads the profile-not-found translations as soon as the model is created and publishes them
 * through three LiveData fields that the activity observes. loadingData starts true and turns
 * false when loading ends; after that, either responseData or errorData gets the outcome. A stored
 * translation is used when its language matches the current locale; otherwise the text is fetched
 * from the API and its raw JSON is stored. Opening an article depends on intercomManager's login
 * state, which is read once at construction.
 */
package com.norravel.ashleymadison.xgen.ui.error

import androidx.lifecycle.MutableLiveData
import com.norravel.ashleymadison.xgen.data.model.translation.ProfileNotFoundResponse
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import app.config.TranslationType
import app.core.IntercomManager
import app.ui.base.BaseViewModel

class ProfileNotFoundViewModel(
    private val translationsRepository: TranslationsRepository,
    private val intercomManager: IntercomManager,
    dispatcher: kotlinx.coroutines.CoroutineDispatcher
) : BaseViewModel(dispatcher) {
    val responseData = MutableLiveData<ProfileNotFoundResponse>()
    val errorData = MutableLiveData<Throwable>()
    val loadingData = MutableLiveData<Boolean>()
    /**
     * Read once, so a later login or logout doesn't change isIntercomEnabled for this model.
     */
    private val intercomEnabled = intercomManager.isLoggedIn
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private fun getProfileNotFoundTranslations() {
        launch {
            val repository: TranslationsRepository = translationsRepository
            val result: Result<ProfileNotFoundResponse> = try {
                val locale = repository.localeManager.langCode
                val storedTranslation = repository.checkStoredTranslations(TranslationType.PROFILE_NOT_FOUND)
                // A stored copy in another language, for example saved under "en" while langCode
                // is now "de", is ignored and fetched again.
                if (storedTranslation != null && storedTranslation.language == locale) {
                    Result.success(
                        repository.gson.fromJson(
                            storedTranslation.translations,
                            object : TypeToken<ProfileNotFoundResponse>() {}.type
                        )
                    )
                } else {
                    val response = repository.fetchTranslationsFromApi(TranslationType.PROFILE_NOT_FOUND, locale)
                    if (response.isSuccess) {
                        val jsonObject = response.getOrThrow()
                        // The JSON is stored before it is parsed, so JSON that fails to parse is
                        // still saved, and the catch reports the error.
                        repository.storeTranslation(TranslationType.PROFILE_NOT_FOUND, locale, jsonObject.toString())
                        Result.success(
                            repository.gson.fromJson(
                                jsonObject.toString(),
                                object : TypeToken<ProfileNotFoundResponse>() {}.type
                            )
                        )
                    } else {
                        // The bare Throwable fallback keeps a failed response without an exception
                        // from being treated as success.
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            // postValue works from any thread. Loading is cleared before the result is posted.
            loadingData.postValue(false)
            result.fold(onSuccess = { data ->
                responseData.postValue(data)
            }, onFailure = { error ->
                errorData.postValue(error)
            })
        }
    }


    init {
        // Set synchronously so that observers see loading before the fetch starts.
        loadingData.value = true
        getProfileNotFoundTranslations()
    }

    fun isIntercomEnabled(): Boolean {
        return intercomEnabled
    }

    fun openIntercomArticle(articleId: String) {
        if(isIntercomEnabled()) {
            intercomManager.openArticle(articleId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

}
