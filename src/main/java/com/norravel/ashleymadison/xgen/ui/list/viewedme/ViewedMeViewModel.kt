/*
 * Drives a list of profiles that viewed the user, plus the paywall and favorite actions tied to
 * it. loadViewedMe queues the response's pnums in pendingPnums, and loadOtherProfiles turns the
 * first 50 into profiles as an Init adapter state. refreshProfiles then pulls later batches as
 * Update states. A 402 ApiException posts a count from the error body and loads paywall
 * translations, from the stored copy or the API, into paywallTranslations. All results reach the
 * UI through LiveData fields, and every repository subscription goes into one DisposableBag that
 * onCleared disposes.
 */
package com.norravel.ashleymadison.xgen.ui.list.viewedme

import app.analytics.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.auth.ApiException
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationDestination
import com.norravel.ashleymadison.xgen.data.model.viewedme.ViewedMeAdapterState
import com.norravel.ashleymadison.xgen.data.model.viewedme.ViewedMeResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norravel.ashleymadison.xgen.ui.FavoriteNetworkState
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import app.ui.list.NetworkState
import app.repository.ViewedMeRepository
import app.rx.DisposableBag
import app.config.TranslationType

class ViewedMeViewModel(
    private val viewedMeRepository: ViewedMeRepository,
    private val profileRepository: ProfileRepository,
    private val translationsRepository: TranslationsRepository,
    private val analyticsManager: AnalyticsManager,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher), ViewedMeListener {

    /**
     * Read from the repository on each access rather than cached.
     */
    val currentProfile: Profile? get() = profileRepository.getProfile()
    /**
     * The Int tells observers which path produced the event: 0 comes from openProfile and 1 from
     * the success callback in openConversation.
     */
    val favoriteEvents = MutableLiveData<Pair<Int, Profile>>()
    val errors: MutableLiveData<Throwable> = MutableLiveData()
    val loadState: MutableLiveData<NetworkState> = MutableLiveData()
    val favoriteState: MutableLiveData<FavoriteNetworkState> = MutableLiveData()
    val paywallTranslations: MutableLiveData<Pair<PaywallType, PaywallTranslationResponse>> = MutableLiveData()
    val viewedMeCount: MutableLiveData<Int> = MutableLiveData()

    /**
     * Set after each loaded response, true when that response carried no profiles.
     */
    private var noProfiles = false
    private val disposables = DisposableBag()
    /**
     * Queue of pnums not yet resolved into profiles. Ids leave it only after a successful batch
     * fetch, so a failed batch is requested again by the next refreshProfiles call.
     */
    private val pendingPnums = mutableListOf<String>()

    val adapterState: MutableLiveData<ViewedMeAdapterState> = MutableLiveData()

    val verificationDestination: MutableLiveData<VerificationDestination> = MutableLiveData()

    /**
     * Success goes to onViewedMeLoaded. Any failure goes through onPaywallError with the viewed-me
     * paywall type.
     */
    fun loadViewedMe() {
        disposables.add(viewedMeRepository.fetchViewedMeList({ it.onViewedMeLoaded() },
            { e -> e.onPaywallError(PaywallType.PAYWALL_VIEWED_ME) }))
    }

    override fun onProfileClicked(favorite: Boolean, nickname: String, sex: String?) {
        val currentUser= profileRepository.getProfile()
        // The modal appears only when a current profile exists, it requires the verified member
        // modal, and its gender equals the clicked profile's sex. A null current profile always
        // takes the non-modal branch.
        if (currentUser?.shouldShowVerifiedMemberModal() == true && profileRepository.getProfile()?.gender == sex) {
            verificationDestination.value = VerificationDestination(
                isModal = true,
                isGovId = favorite
            )
        } else {
            // Only the non-modal destination carries the nickname.
            verificationDestination.value = VerificationDestination(
                isModal = false,
                isGovId = favorite,
                nickname = nickname
            )
        }
    }

    override fun openProfile(profile: Profile) {
        favoriteEvents.value = 0 to profile
    }

    fun refreshProfiles() {
        // An empty queue means there is nothing to fetch, so no request is made with an empty id
        // string.
        if (pendingPnums.isEmpty()) return

        // Profiles are requested in batches of at most 50
        val idsToLoad = pendingPnums.take(50)
        disposables.add(
            profileRepository.fetchOtherProfilesCallback(
                idsToLoad.joinToString(","),
                { resp ->
                    adapterState.value = ViewedMeAdapterState.Update(resp.profiles)
                    // removeAll drops every occurrence of the fetched ids, so a pnum queued twice
                    // is cleared by one batch.
                    pendingPnums.removeAll(idsToLoad)
                },
                ::onError
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Releases every repository subscription this view model added to the bag.
        disposables.dispose()
    }

    /**
     * On success the row at position is marked favorite. On failure favoriteState receives Error.
     */
    override fun addFavorite(position: Int, profile: Profile) {
        disposables.add(
            viewedMeRepository.fetchViewedMeDetail(
                profile.pnum,
                { markFavorited(position, profile) },
                { it.onFavoriteError() })
        )
    }

    /**
     * Mirrors addFavorite, but the success path clears the favorite flag instead.
     */
    override fun removeFavorite(position: Int, profile: Profile) {
        disposables.add(
            viewedMeRepository.fetchViewedMeByPnum(
                profile.pnum, { markUnfavorited(position, profile)  },
                { it.onUnfavoriteError() })
        )
    }

    /**
     * On success the profile is posted to favoriteEvents with code 1. A failure is checked for a
     * 402 and uses the message paywall type.
     */
    override fun openConversation(profile: Profile) {
        disposables.add(
            profileRepository.blockProfile(
                profile.pnum,
                { profile.onFavoriteAdded() },
                { it.onFavoriteAddError() })
        )
    }

    fun trackEvent(eventKey: String) {
        analyticsManager.trackEvent(eventKey)
    }

    private fun Throwable.onPaywallError(paywallType: PaywallType) {
        // 402 Payment Required: update the count from the error body and load the paywall texts
        if (this is ApiException && response()?.code() == 402) {
            // The count is posted before the coroutine starts, so it is updated even when
            // translation loading fails.
            updateViewedMeCount(this)
            launch {
                val paywallTranslationsResult: Result<PaywallTranslationResponse> = try {
                    val locale = translationsRepository.localeManager.langCode
                    val storedTranslation = translationsRepository.checkStoredTranslations(TranslationType.PAYWALL)

                    // The stored translation is reused only when its language matches the current
                    // langCode. Otherwise it is fetched for that locale and stored again.
                    if (storedTranslation != null && storedTranslation.language == locale) {
                        Result.success(
                            translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                                storedTranslation.translations,
                                object : TypeToken<PaywallTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        val translationsResponse = translationsRepository.fetchTranslationsFromApi(
                            TranslationType.PAYWALL,
                            locale
                        )
                        if (translationsResponse.isSuccess) {
                            // The fetched result is turned into a string, stored, and then parsed
                            // back with the same gson, so cached and fresh translations follow one
                            // parsing path.
                            val translationsJson = translationsResponse.getOrThrow().toString()
                            translationsRepository.storeTranslation(
                                TranslationType.PAYWALL,
                                locale,
                                translationsJson
                            )
                            Result.success(
                                translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                                    translationsJson,
                                    object : TypeToken<PaywallTranslationResponse>() {}.type
                                )
                            )
                        } else {
                            // A failed Result without an exception gets a bare Throwable, so
                            // onFailure always receives a value.
                            Result.failure(translationsResponse.exceptionOrNull() ?: Throwable())
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions from the stored lookup, the fetch, storing or parsing all end up
                    // in errors through onFailure.
                    Result.failure(e)
                }
                paywallTranslationsResult
                    .onSuccess { paywallTranslations.value = paywallType to it }
                    .onFailure { onError(it) }
            }
        } else {
            // Errors that are not an ApiException with code 402 go straight to errors.
            onError(this)
        }
    }

    private fun ViewedMeResponse.onViewedMeLoaded() {
        // All pnums are queued even when profiles is empty. Only the profiles list decides between
        // loading and the empty state.
        pendingPnums.addAll(pnums)
        if (profiles.isNotEmpty()) {
            loadOtherProfiles(this)
        } else {
            loadState.value = NetworkState.empty()
        }
        noProfiles = this.profiles.isEmpty()
    }

    /**
     * First-batch fetch. Success sets the loaded state, then Init with the whole response and the
     * fetched profiles. Failure sets the empty state and reports the error, leaving the ids
     * queued.
     */
    private fun loadOtherProfiles(viewedMeResponse: ViewedMeResponse) {
        if (pendingPnums.isEmpty()) return
        val idsToLoad = pendingPnums.take(50)
        disposables.add(
            profileRepository.fetchOtherProfilesCallback(
                idsToLoad.joinToString(","),
                { resp ->
                    loadState.value = NetworkState.loaded()
                    adapterState.value = ViewedMeAdapterState.Init(viewedMeResponse, resp.profiles)
                    pendingPnums.removeAll(idsToLoad)
                },
                {
                    loadState.value = NetworkState.empty()
                    onError(it)
                }
            )
        )
    }

    private fun markFavorited(position: Int, profile: Profile) {
        // adapterState is set immediately with value, while favoriteState uses postValue, which
        // LiveData delivers later on the main thread.
        adapterState.value = ViewedMeAdapterState.NotifyItemChanged(position)
        profile.favorite = true
        favoriteState.postValue(FavoriteNetworkState.Success(profile, position))
    }

    private fun markUnfavorited(position: Int, profile: Profile) {
        adapterState.value = ViewedMeAdapterState.NotifyItemChanged(position)
        profile.favorite = false
        favoriteState.postValue(FavoriteNetworkState.Success(profile, position))
    }

    /**
     * Both favorite error handlers post the same Error state and differ only in the logged
     * message.
     */
    private fun Throwable.onFavoriteError() {
        Logger.d(this, "postFavorite error")
        favoriteState.postValue(FavoriteNetworkState.Error)
    }

    private fun Throwable.onUnfavoriteError() {
        Logger.d(this, "deleteFavorite error")
        favoriteState.postValue(FavoriteNetworkState.Error)
    }

    private fun Profile.onFavoriteAdded() {
        favoriteEvents.postValue(1 to this)
    }

    private fun Throwable.onFavoriteAddError() {
        // Routing through onPaywallError means only a 402 opens the message paywall. Other
        // failures go to errors.
        onPaywallError(PaywallType.PAYWALL_MESSAGE_KEY)
    }

    private fun onError(e: Throwable?) {
        // A null error is replaced with a bare Throwable, so errors never receives null.
        errors.value = e ?: Throwable()
    }

    /**
     * Parses the 402 error body as a ViewedMeResponse and posts the number of its pnums. A body
     * with 3 pnums posts 3. A missing or unparsable body ends in the catch and posts 1.
     */
    private fun updateViewedMeCount(exception: ApiException) {
        try {
            val viewedMeType = object : TypeToken<ViewedMeResponse>() {}.type
            val gson = Gson()
            val response = gson.fromJson<ViewedMeResponse>(
                exception.response()?.errorBody()?.charStream(),
                viewedMeType
            )
            // A null response or null pnums posts 1, while an empty pnums list posts 0.
            viewedMeCount.postValue(response?.pnums?.size ?: 1)
        } catch (e: Exception) {
            viewedMeCount.postValue(1)
        }
    }
}
