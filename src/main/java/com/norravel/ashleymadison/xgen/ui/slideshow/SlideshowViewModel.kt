/*
 * Drives a photo slideshow for another member's profile, publishing that profile's state, action
 * results, errors and translations through LiveData for a view to observe. loadOtherProfiles sets
 * the shared profile field, which onRequestSentClick, onContactSubmitted, handleNotification and
 * requestPrivateKey all read, so it must have delivered a profile before those run. A key request
 * flows from onRequestSentClick to loadDescription and handleDescription, then either shows modal
 * info or calls requestPrivateKey, ending in handleNotification or onRequestPrivateKeyError. Both
 * translation loads prefer a stored copy whose language matches the current one. Rx subscriptions
 * are gathered in disposables and released in onCleared.
 */
package com.norravel.ashleymadison.xgen.ui.slideshow

import androidx.lifecycle.MutableLiveData
import app.auth.ApiException
import app.config.TranslationType
import app.repository.KeyExchangeRepository
import app.profile.photos.PhotoActionListener
import app.profile.photos.SlideshowModel
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription
import com.norravel.ashleymadison.xgen.data.model.cre.CreResponse
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallError
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfilesResponse
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.PrivateKeyTranslation
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Implementing PhotoActionListener lets the slideshow's photo views report their clicks straight
 * to this model; the dispatcher is handed on to BaseViewModel.
 */
class SlideshowViewModel(
    private val keyExchangeRepository: KeyExchangeRepository,
    private val profileRepository: ProfileRepository,
    private val translationsRepository: TranslationsRepository,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher), PhotoActionListener {

    /**
     * Emitted once a displayed profile has been loaded, with the viewer's visibility flags and the
     * stored key-request state.
     */
    val otherProfileState = MutableLiveData<SlideshowModel>()
    /**
     * Carries the same SlideshowModel shape as otherProfileState, but rebuilt after a contact
     * submission or a key request so the flags are fresh.
     */
    val profileActionState = MutableLiveData<SlideshowModel>()
    /**
     * Receives errors through postValue, so it can be fed from a coroutine as well as from Rx
     * callbacks.
     */
    val errorLiveData = MutableLiveData<Throwable>()
    val messageResIdLiveData = MutableLiveData<Int>()
    val profileLiveData = MutableLiveData<Profile>()
    val paywallLiveData = MutableLiveData<Pair<PaywallType, PaywallTranslationResponse>>()
    /**
     * Holds a drawable resource id, the notification title and the notification body.
     */
    val notificationLiveData = MutableLiveData<Triple<Int, String?, String?>>()
    val privateKeyTranslationLiveData = MutableLiveData<PrivateKeyTranslation>()
    /**
     * The member being viewed, assigned only in handleOtherProfiles; reading it before that
     * assignment throws. It is separate from the viewer's own profile held by profileRepository.
     */
    private lateinit var profile: Profile
    private val disposables = CompositeDisposable()
    val modalInfoLiveData = MutableLiveData<CreDescription>()

    /**
     * Starts the translation load at construction, so getPrivateKeyTranslation returns null until
     * the result is posted.
     */
    init {
        getPrivateKeyTranslations()
    }

    /**
     * Asks the repository on every read and returns null when no own profile is stored.
     */
    val myProfile: Profile?
        get() = profileRepository.getProfile()


    override fun onPhotoClick(photo: Photo) {
    }

    override fun onRequestAccessClick() {
        // Observers turn this resource id into a toast.
        messageResIdLiveData.value = R.string.profile_photos_explicit_request_access_toast
    }

    /**
     * Begins the key-request chain for the displayed profile, so profile must already be set.
     */
    override fun onRequestSentClick() {
        loadDescription(profile.pnum)
    }

    /**
     * Builds the key-exchange payload; with ratedTitle "Hi" and ratedMessage "there" the tooltip
     * value becomes "Hi there". On completion it re-emits profileActionState with current flags.
     */
    override fun onContactSubmitted(ratedTitle: String, ratedMessage: String) {

        val params = hashMapOf(
            Pair("view_rated", true),
            Pair("field_type", mapOf(Pair("view_rated", "button"))),
            Pair("location", "enable explicit photos modal - Native Android"),
            Pair(
                "tooltip",
                mapOf(
                    Pair(
                        "view_rated",
                        "$ratedTitle $ratedMessage"
                    )
                )
            )
        )
        val single = keyExchangeRepository.submitKeyExchangeParams(params)
        // Work runs on the io scheduler and results are observed on the main thread, because
        // onComplete calls setValue, which must run there.
        val disposable = single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { err -> onError(err) },
                onComplete = {
                    profileActionState.setValue(
                        SlideshowModel(
                            profile,
                            keyExchangeRepository.isNotifyRatedPhotos(),
                            isProfileVisible,
                            isNewFemaleProfile,
                            keyExchangeRepository.isKeyRequested(profile.pnum)
                        )
                    )
                }
            )
        disposables.add(disposable)
    }


    /**
     * Returns whatever the last translation load posted, or null if none has finished.
     */
    override fun getPrivateKeyTranslation() = privateKeyTranslationLiveData.value


    fun getPrivateKeyTranslations() {
        launch {
            // Cached translations are used only when they match the current language
            val result: Result<PrivateKeyTranslation> = try {
                // The language code decides cache validity: a copy stored for "en" is ignored when
                // the current code is "fr", which forces an API fetch.
                val language = translationsRepository.localeManager.langCode

                val cached = translationsRepository.checkStoredTranslations(TranslationType.PRIVATE_KEY)
                if (cached != null && cached.language == language) {
                    Result.success(
                        translationsRepository.gson.fromJson<PrivateKeyTranslation>(
                            cached.translations,
                            object : TypeToken<PrivateKeyTranslation>() {}.type
                        )
                    )
                } else {
                    val response = translationsRepository.fetchTranslationsFromApi(TranslationType.PRIVATE_KEY, language)
                    if (response.isSuccess) {
                        val json = response.getOrThrow().toString()
                        // The raw JSON is stored under the current language so the next call can
                        // be served from cache.
                        translationsRepository.storeTranslation(TranslationType.PRIVATE_KEY, language, json)
                        Result.success(
                            translationsRepository.gson.fromJson<PrivateKeyTranslation>(
                                json,
                                object : TypeToken<PrivateKeyTranslation>() {}.type
                            )
                        )
                    } else {
                        // A failed Result without an exception still becomes a failure carrying a
                        // plain Throwable.
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }

            // postValue is used because it can be called from any thread.
            result.fold(
                onSuccess = { privateKeyTranslationLiveData.postValue(it) },
                onFailure = { onError(it) }
            )
        }
    }

    /**
     * Reflects the viewer's own profile and is false when no profile is stored.
     */
    private val isProfileVisible: Boolean
        get() {
            val profile = profileRepository.getProfile()
            return profile != null && !profile.isHiddenBool
        }

    /**
     * Like isProfileVisible, it is false when the viewer has no stored profile.
     */
    private val isNewFemaleProfile: Boolean
        get() {
            val profile = profileRepository.getProfile()
            return profile != null && profile.isNewFemale
        }

    /**
     * Only the first returned profile is used; an empty list leaves profile unset and emits
     * nothing.
     */
    private fun handleOtherProfiles(otherProfiles: OtherProfilesResponse) {
        val profile = otherProfiles.profiles.firstOrNull()
        if (profile != null) {
            this.profile = profile
            // Once the other member has granted a key, the stored requested flag is cleared so the
            // model no longer reports a pending request.
            if (profile.hasGrantedMePrivateKey()) {
                keyExchangeRepository.setKeyRequested(profile.pnum, false)
            }
            otherProfileState.setValue(
                SlideshowModel(
                    profile,
                    keyExchangeRepository.isNotifyRatedPhotos(),
                    isProfileVisible,
                    isNewFemaleProfile,
                    keyExchangeRepository.isKeyRequested(profile.pnum)
                )
            )
        }
    }

    /**
     * The returned Disposable is kept so onCleared can cancel an unfinished fetch.
     */
    fun loadOtherProfiles(pnum: String) {
        val disp: Disposable = profileRepository.fetchOtherProfilesCallback(pnum, { otherProfiles ->
                this.handleOtherProfiles(otherProfiles)
            }, { err -> onError(err) })
        disposables.add(disp)
    }

    fun loadDescription(pnum: String) {
        val disp: Disposable = profileRepository.fetchCreDescription(
            pnum,
            { this.handleDescription(it) },
            { onError(it) })
        disposables.add(disp)
    }

    fun loadProfile() {
        val disp: Disposable = profileRepository.fetchProfile(
            { },
            { err -> onError(err) }
        )
        disposables.add(disp)
    }

    /**
     * When modal info is available it goes to the view; otherwise the key is requested at once
     * with no modal.
     */
    private fun handleDescription(result: CreDescription) {
        if (result.isModalInfoAvailable()) {
            modalInfoLiveData.setValue(result)
        } else {
            requestPrivateKey()
        }
    }

    private fun handleNotification(response: CreResponse) {
        // The flag is set before the model is built, so the emitted SlideshowModel reports the key
        // as requested.
        keyExchangeRepository.setKeyRequested(profile.pnum, true)
        val notification = response.notification
        // A notification from the server takes priority; without one a fixed string resource is
        // shown.
        if (notification != null) {
            notificationLiveData.setValue(
                Triple<Int, String?, String?>(
                    R.drawable.ic_photos_approved_notification,
                    notification.title, notification.body
                )
            )
        } else {
            messageResIdLiveData.setValue(R.string.female_profile_public_key_requested)
        }

        profileActionState.setValue(
            SlideshowModel(
                profile, keyExchangeRepository.isNotifyRatedPhotos(),
                isProfileVisible, isNewFemaleProfile,
                keyExchangeRepository.isKeyRequested(profile.pnum)
            )
        )
    }

    /**
     * Null errors are replaced by a plain Throwable so observers always get a value.
     */
    private fun onError(e: Throwable?) {
        errorLiveData.postValue(e ?: Throwable())
    }

    /**
     * The local profile is the viewer's own and shadows the field; this.profile.pnum is the
     * displayed member. Both go to fetchCreResponse, displayed first. Nothing is sent when the
     * viewer has no stored profile.
     */
    fun requestPrivateKey() {
        val profile = profileRepository.getProfile()
        if (profile == null) return
        val disp = keyExchangeRepository.fetchCreResponse(
            this.profile.pnum, profile.pnum,
            { handleNotification(it) },
            { onRequestPrivateKeyError(it) })
        disposables.add(disp)
    }


    private fun onRequestPrivateKeyError(e: Throwable) {
        // Only an ApiException with HTTP 402 is read as a paywall; for example a 500 response goes
        // straight to onError.
        if (e !is ApiException || e.response()?.code() != 402) {
            onError(e)
            return
        }
        val paywallError = PaywallError.fromRetrofitException(e)
        // A 402 whose body does not parse into a PaywallError is reported as an ordinary error.
        if (paywallError == null) {
            onError(e)
            return
        }
        val isLeg4021 = ("leg4021" == paywallError.errorCode)
        // The code "leg4021" emits the displayed profile on profileLiveData and skips the paywall.
        if (isLeg4021) {
            profileLiveData.setValue(profile)
            return
        }
        // Paywall translations are loaded with the same language-matched caching as
        // getPrivateKeyTranslations.
        launch {
            // Cached translations are used only when they match the current language
            val result: Result<PaywallTranslationResponse> = try {
                val language = translationsRepository.localeManager.langCode

                val cached = translationsRepository.checkStoredTranslations(TranslationType.PAYWALL)
                if (cached != null && cached.language == language) {
                    Result.success(
                        translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                            cached.translations,
                            object : TypeToken<PaywallTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val response = translationsRepository.fetchTranslationsFromApi(TranslationType.PAYWALL, language)
                    if (response.isSuccess) {
                        val json = response.getOrThrow().toString()
                        translationsRepository.storeTranslation(
                            TranslationType.PAYWALL, language, json
                        )
                        Result.success(
                            translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                                json,
                                object : TypeToken<PaywallTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }

            // Pairs the translation with PAYWALL_REQUEST_KEY so the observer knows which paywall
            // to show.
            result.fold(
                onSuccess = {
                    paywallLiveData.postValue(
                        PaywallType.PAYWALL_REQUEST_KEY to it
                    )
                },
                onFailure = { onError(it) }
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every Rx subscription added by the load, request and submit methods.
        disposables.dispose()
    }
}
