/*
 * Runs the screen for reporting another profile. initialize stores the target's identifier, loads
 * form items through the profile repository, and loads report translations from a stored copy or
 * the API. Radio items become review options and text items become the form item that validation
 * reads, so validateMoreDetails does nothing until form items have arrived. selectReason records
 * the chosen reason and rechecks the details text, and submitReport sends identifier, reason and
 * details, reporting progress, success, rate limiting or errors through LiveData fields. Rx
 * subscriptions share one container that is disposed when the ViewModel is cleared.
 */
package com.norravel.ashleymadison.xgen.ui.reportuser

import androidx.lifecycle.MutableLiveData
import app.auth.ApiException
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.form.FormItem
import com.norravel.ashleymadison.xgen.data.model.form.FormType
import com.norravel.ashleymadison.xgen.data.model.form.FormValidatorType
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileReviewOption
import com.norravel.ashleymadison.xgen.data.model.translation.ReportProfileTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.ReportProfileTranslationData
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import app.config.TranslationType
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger

class ReportUserViewModel(
    private val profileRepository: ProfileRepository,
    private val translationsRepository: TranslationsRepository,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher) {

    val loading = MutableLiveData<Boolean>()
    val reportSucceeded = MutableLiveData<Boolean>()
    val reportError = MutableLiveData<Boolean>()
    val reviewOptions = MutableLiveData<List<ProfileReviewOption>>()
    val loadError = MutableLiveData<Boolean>()
    val reporting = MutableLiveData<Boolean>()
    val rateLimited = MutableLiveData<Boolean>()
    val reportTranslations = MutableLiveData<ReportProfileTranslationData>()
    val submitFailed = MutableLiveData<Boolean>()
    val formItem = MutableLiveData<FormItem>()
    val moreDetailsError = MutableLiveData<String>()

    /**
     * Holds the form-item and submit subscriptions so that onCleared can cancel any that are still
     * pending, all at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Stays null until initialize runs, and submitReport then sends an empty string through
     * orEmpty.
     */
    private var otherProfilePnum: String? = null
    /**
     * -1 means no reason chosen yet. submitReport sends the value as text, so reason 3 becomes
     * "3".
     */
    private var reasonId: Int = -1

    // region Lifecycle

    fun initialize(otherProfilePnum: String) {
        this.otherProfilePnum = otherProfilePnum
        submitFailed.value = false
        loadFormItems()
        fetchReportProfileTranslations()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    // endregion

    private fun fetchReportProfileTranslations() {
        launch {
            val result: Result<ReportProfileTranslation> = try {
                val type = TranslationType.REPORT_PROFILE
                val currentLanguage = translationsRepository.localeManager.langCode
                val stored = translationsRepository.checkStoredTranslations(type)

                // Use the cached translation when it matches the current language
                if (stored != null && stored.language == currentLanguage) {
                    Result.success(
                        translationsRepository.gson.fromJson<ReportProfileTranslation>(
                            stored.translations,
                            object : TypeToken<ReportProfileTranslation>() {}.type
                        )
                    )
                } else {
                    val response = translationsRepository.fetchTranslationsFromApi(type, currentLanguage)
                    if (response.isSuccess) {
                        val data = response.getOrThrow()
                        // The raw response is stored under the current language before parsing, so
                        // the next call in that language takes the cached branch.
                        translationsRepository.storeTranslation(type, currentLanguage, data.toString())
                        Result.success(
                            translationsRepository.gson.fromJson<ReportProfileTranslation>(
                                data.toString(),
                                object : TypeToken<ReportProfileTranslation>() {}.type
                            )
                        )
                    } else {
                        // A bare Throwable stands in when the failed result carries no exception,
                        // so fold still has something to log.
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }

            // Only the report part of the parsed translation is posted.
            result.fold(
                onSuccess = { reportTranslations.postValue(it.report) },
                onFailure = { Logger.error(it) }
            )
        }
    }

    fun loadFormItems() {
        loading.value = true
        disposables.add(
            profileRepository.fetchFormItems()
                .subscribe({
                    // The items are bound before loading is cleared. On success or error, loading
                    // ends false.
                    handleFormItems(it)
                    loading.value = false
                }, {
                    loading.value = false
                    loadError.value = true
                })
        )
    }

    fun selectReason(reasonId: Int, moreDetails: String) {
        this.reasonId = reasonId
        // Passing false for allValid means choosing a reason never posts moreDetailsError and only
        // updates submitFailed.
        validateMoreDetails(moreDetails, false)
    }

    fun submitReport(details: String) {
        reporting.value = true
        submitFailed.value = false
        disposables.add(
            profileRepository.updateProfileWithRefresh(otherProfilePnum.orEmpty(), reasonId.toString(), details)
                .subscribe({
                    reporting.value = false
                    markReportSucceeded()
                }, {
                    reporting.value = false
                    // Only an ApiException with a response has its code checked. 429 sets
                    // rateLimited and any other code sets reportError, and an error without a
                    // response also sets reportError. Every failure path ends with submitFailed
                    // true.
                    val response = (it as? ApiException)?.response()
                    if (response != null) {
                        when (response.code()) {
                            429 -> rateLimited.value = true
                            else -> reportError.value = true
                        }
                        submitFailed.value = true
                    } else {
                        reportError.value = true
                        submitFailed.value = true
                    }
                })
        )
    }

    fun validateMoreDetails(moreDetails: String, allValid: Boolean) {
        // Returns with no change until a text form item has been bound.
        val item = formItem.value ?: return
        if (!item.validateText(moreDetails)) {
            // Text that fails validation posts false. The error message is posted only when
            // allValid is true, taken from the first regex validator, or an empty string if there
            // is none.
            submitFailed.postValue(false)
            if (allValid) {
                val errorMessage = formItem.value?.validators
                    ?.find { it.type == FormValidatorType.regex }
                    ?.message ?: ""
                moreDetailsError.postValue(errorMessage)
            }
        } else if (reasonId != -1) {
            // Text that passes posts true only after a reason is chosen. Otherwise nothing is
            // posted.
            submitFailed.postValue(true)
        }
    }

    private fun handleFormItems(formItems: List<FormItem>) {
        for (item in formItems) {
            // Types other than radio and text are skipped. If several items share a type, the last
            // one posted wins.
            when (item.type) {
                FormType.radio -> bindRadioOptions(item)
                FormType.text -> bindTextItem(item)
            }
        }
    }

    private fun markReportSucceeded() {
        reportSucceeded.value = true
    }

    private fun bindRadioOptions(item: FormItem) {
        // Each option keeps only its id and name.
        val options = item.options.map { formOption ->
            ProfileReviewOption(formOption.id, formOption.name)
        }
        reviewOptions.postValue(options)
    }

    private fun bindTextItem(item: FormItem) {
        formItem.postValue(item)
    }
}
