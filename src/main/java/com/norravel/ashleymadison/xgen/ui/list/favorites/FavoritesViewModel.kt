/*
 * Drives the favorites list screen, exposing results to the UI through LiveData: paging favourite
 * profiles, toggling favourite status, reading and writing the login-notification contact option,
 * and turning taps into navigation events. Paging takes two steps: loadMoreProfiles fetches a pnum
 * list, and when it is non-empty loadOtherProfiles fetches those profiles, merges them into
 * allProfiles and advances offset. Every Rx request is added to disposables, which onCleared
 * disposes. Most failures go to errors, but favourite toggles report to favoriteState. A 402 from
 * the conversation request instead loads paywall texts, from cache or the API, in a coroutine and
 * posts them to paywall.
 */
package com.norravel.ashleymadison.xgen.ui.list.favorites

import app.analytics.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.auth.ApiException
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationDestination
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import app.ui.list.NetworkState
import app.config.TranslationType
import com.norravel.ashleymadison.xgen.ui.FavoriteNetworkState
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import app.favorites.ProfileAdapter
import app.favorites.ProfileClickListener
import app.repository.ContactOptionsRepository

class FavoritesViewModel(
    private val favoritesRepository: ContactOptionsRepository,
    private val profileRepository: ProfileRepository,
    private val translationsRepository: TranslationsRepository,
    private val analyticsManager: AnalyticsManager,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher), ProfileClickListener {

    // 0 = profile click, 1 = open the conversation (message history allowed)
    val positionProfile = MutableLiveData<Pair<Int, Profile>>()
    val profiles = MutableLiveData<List<Profile>>()
    val notifyLogin = MutableLiveData<Boolean>()
    val errors = MutableLiveData<Throwable>()
    val networkState = MutableLiveData<NetworkState>()
    val favoriteState = MutableLiveData<FavoriteNetworkState>()
    val paywall = MutableLiveData<Pair<PaywallType, PaywallTranslationResponse>>()
    val verification = MutableLiveData<VerificationDestination>()

    /**
     * Created during construction with this view model as click listener and the profile stored at
     * that moment, so a later profile change does not reach it.
     */
    var adapter: ProfileAdapter = ProfileAdapter(this, getCurrentProfile())
        private set
    /**
     * Grows by 50 after each successful profile batch; zero means nothing has been loaded yet,
     * which decides between the empty and loaded states.
     */
    private var offset = 0
    private val disposables = CompositeDisposable()
    /**
     * Holds every loaded profile with no repeated pnum; the same list instance is posted to
     * profiles after each batch.
     */
    private val allProfiles = ArrayList<Profile>()

    fun getCurrentProfile(): Profile? = profileRepository.getProfile()

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending requests from writing to LiveData after the view model is gone.
        disposables.dispose()
    }

    fun updateNotifyLogin(notifyLogin: Boolean, switchLabel: String) {
        val options = hashMapOf<String, Any?>(
            "notifyLogin" to notifyLogin,
            "field_type" to "radio button",
            "location" to "favorites list screen - Native Android",
            "tooltip" to switchLabel
        )
        disposables.add(
            favoritesRepository.fetchContactOptionsByParams(
                options,
                onSuccess = { Logger.e("putContactOptions success") },
                onError = ::onError
            )
        )
    }

    fun trackEvent(eventKey: String) {
        analyticsManager.logEvent(eventKey)
    }

    fun loadContactOptions() {
        // A missing notifyLogin option, a null value or any text other than "true"
        // (case-insensitive) yields false.
        disposables.add(
            favoritesRepository.fetchContactOptions(
                onSuccess = { list ->
                    val notifyLogin = list.find { it.name == "notifyLogin" }
                    this@FavoritesViewModel.notifyLogin.value =
                        notifyLogin?.value?.toBoolean() ?: false
                },
                onError = ::onError
            )
        )
    }

    fun loadMoreProfiles() {
        disposables.add(
            favoritesRepository.fetchPnumList(
                page = 50,
                pageSize = offset,
                onSuccess = { pnums ->
                    if (pnums.isNotEmpty()) {
                        loadOtherProfiles(pnums)
                    } else {
                        // No pnums on the first page means the list is empty; no pnums on a later
                        // page just ends paging as loaded.
                        networkState.value = if (offset == 0) NetworkState.empty() else NetworkState.loaded()
                    }
                },
                onError = ::onError
            )
        )
    }

    private fun loadOtherProfiles(pnums: String) {
        disposables.add(
            profileRepository.fetchOtherProfilesCallback(
                pnums = pnums,
                onSuccess = { response ->
                    if (offset == 0) {
                        // Only the first batch sets the state, so a later empty batch cannot turn
                        // a filled list into the empty state.
                        networkState.value =
                            if (response.profiles.isEmpty()) NetworkState.empty() else NetworkState.loaded()
                    }
                    appendUniqueProfiles(response.profiles)
                    offset += 50
                    profiles.value = allProfiles
                },
                onError = ::onError
            )
        )
    }

    /**
     * Appends, then keeps only the first profile for each pnum, e.g. existing [A, B] plus new [B,
     * C] gives [A, B, C]; because the set accepts null once, only the first profile with a null
     * pnum survives.
     */
    private fun appendUniqueProfiles(newProfiles: List<Profile>) {
        allProfiles.addAll(newProfiles)
        val seen = HashSet<String?>()
        val unique = allProfiles.filter { seen.add(it.pnum) }
        allProfiles.clear()
        allProfiles.addAll(unique)
    }

    /**
     * On success the profile is marked favourite and Success carries it with its row position; on
     * failure the profile is left unchanged and only Error is posted.
     */
    override fun addFavorite(position: Int, profile: Profile) {
        disposables.add(
            favoritesRepository.fetchPnumInfo(
                pnum = profile.pnum,
                onSuccess = {
                    adapter.notifyItemChanged(position)
                    profile.isFavorite = true
                    favoriteState.value = FavoriteNetworkState.Success(profile, position)
                },
                onError = { throwable ->
                    Logger.d(throwable, "postFavorite error")
                    favoriteState.value = FavoriteNetworkState.Error
                }
            )
        )
    }

    override fun removeFavorite(position: Int, profile: Profile) {
        disposables.add(
            favoritesRepository.fetchPnum(
                pnum = profile.pnum,
                onSuccess = {
                    adapter.notifyItemChanged(position)
                    profile.isFavorite = false
                    favoriteState.value = FavoriteNetworkState.Success(profile, position)
                },
                onError = { throwable ->
                    Logger.d(throwable, "deleteFavorite error")
                    favoriteState.value = FavoriteNetworkState.Error
                }
            )
        )
    }

    override fun openProfile(profile: Profile) {
        positionProfile.value = 0 to profile
    }

    override fun onNameClick(showProfile: Boolean, nickname: String, gender: String?) {
        // A null current profile makes this false, so the non-modal destination with the nickname
        // is used.
        val shouldShowVerificationModal =
            getCurrentProfile()?.shouldShowVerifiedMemberModal() == true && gender == getCurrentProfile()?.gender

        // postValue allows this to be called from any thread, with the value delivered on the main
        // thread.
        verification.postValue(
            if (shouldShowVerificationModal) {
                VerificationDestination(
                    isModal = true,
                    isGovId = showProfile
                )
            } else {
                VerificationDestination(
                    isModal = false,
                    isGovId = showProfile,
                    nickname = nickname
                )
            }
        )
    }

    /**
     * Success emits the open-conversation event; failure goes through onPaywallError so a 402
     * shows the paywall.
     */
    override fun openConversation(profile: Profile) {
        disposables.add(
            profileRepository.blockProfile(
                targetPnum = profile.pnum,
                onSuccess = {
                    positionProfile.value = 1 to profile
                },
                onError = ::onPaywallError
            )
        )
    }

    private fun onError(throwable: Throwable?) {
        // A null throwable is replaced so observers of errors always receive a non-null value.
        errors.postValue(throwable ?: Throwable())
    }

    /**
     * Only an ApiException with HTTP 402 leads to the paywall; any other failure, including
     * non-API errors, goes to errors.
     */
    private fun onPaywallError(throwable: Throwable) {
        val apiException = throwable as? ApiException
        // 402 Payment Required: show the paywall with its translated texts
        if (apiException?.response()?.code() == 402) {
            launch {
                val result: Result<PaywallTranslationResponse> = try {
                    val language = translationsRepository.localeManager.langCode
                    val cached = translationsRepository.checkStoredTranslations(TranslationType.PAYWALL)
                    // Stored texts are reused only when they are in the current language;
                    // otherwise they are fetched again.
                    if (cached != null && cached.language == language) {
                        Result.success(
                            translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                                cached.translations,
                                CachedPaywallTranslationType().type
                            )
                        )
                    } else {
                        val fetched = translationsRepository.fetchTranslationsFromApi(TranslationType.PAYWALL, language)
                        if (fetched.isSuccess) {
                            val json = fetched.getOrThrow()
                            // The raw JSON is stored before parsing so the next 402 in the same
                            // language can be served from storage.
                            translationsRepository.storeTranslation(TranslationType.PAYWALL, language, json.toString())
                            Result.success(
                                translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                                    json.toString(),
                                    ApiPaywallTranslationType().type
                                )
                            )
                        } else {
                            // A failed fetch that has no exception still yields a non-null failure
                            // for onError.
                            Result.failure(fetched.exceptionOrNull() ?: Throwable())
                        }
                    }
                } catch (e: Exception) {
                    // Parse and repository exceptions become a failure here, so they reach errors
                    // instead of ending the coroutine.
                    Result.failure(e)
                }
                result.fold(
                    onSuccess = { response ->
                        paywall.postValue(PaywallType.PAYWALL_MESSAGE_KEY to response)
                    },
                    onFailure = ::onError
                )
            }
            // Returning here keeps a 402 from also being reported as a generic error.
            return
        }
        onError(throwable)
    }
}
