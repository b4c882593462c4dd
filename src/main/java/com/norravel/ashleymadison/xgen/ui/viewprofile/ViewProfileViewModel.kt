/*
 * Drives a screen that shows another member's profile. It loads that profile, derives icon, menu
 * and photo state from it and from the signed-in user's profile, and runs favorite, wink, key
 * exchange, block and gift actions. Results reach the view through LiveData fields, which are set
 * from RxJava subscriptions, repository callbacks and coroutines started with launch. The viewed
 * profile is a lateinit field filled by fetchOtherProfiles, so most actions need that call to
 * succeed first. Any ProfileState handed in through updateProfileState is kept in step whenever a
 * favorite or block flag changes. Calls that can hit a paywall send their failures through
 * handlePaywallException, which chooses between a paywall translation and the plain errors stream.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import app.alertdialog.BottomSheetMenuFragment
import app.analytics.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription
import com.norravel.ashleymadison.xgen.data.model.cre.CreNotification
import com.norravel.ashleymadison.xgen.data.model.menu.MenuItemType
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerTranslation
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallError
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfileResponse
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState
import com.norravel.ashleymadison.xgen.data.model.translation.CollectMessageTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.CollectMessageTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.EditProfileTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.EditProfileTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.PrivateKeyTranslation
import app.auth.ApiException
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import app.config.TranslationType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import app.profile.model.BlockModel
import app.profile.model.FavoritesModel
import app.profile.model.PhotoModel
import app.profile.model.ProfileActionRequest
import app.profile.model.ProfileModel
import app.profile.model.ToastEvent
import app.profile.photos.PhotoActionListener
import app.repository.KeyExchangeRepository
import app.repository.MicBannerRepository
import com.norravel.ashleymadison.xgen.ui.viewprofile.ProfileMenuFragment.ProfileMenu
import com.norravel.ashleymadison.xgen.ui.viewprofile.ProfileSubMenuFragment.ProfileSubMenu

/**
 * Implements PhotoActionListener so a photo view can report photo clicks, contact submissions and
 * key-request taps straight into this ViewModel. The dispatcher goes to BaseViewModel, which
 * provides the launch used by the translation and BFF loaders below.
 */
class ViewProfileViewModel(
    private val keyExchangeRepository: KeyExchangeRepository,
    private val profileRepository: ProfileRepository,
    private val translationsRepository: TranslationsRepository,
    private val micRepository: MicBannerRepository,
    private val analyticsManager: AnalyticsManager,
    dispatcher: CoroutineDispatcher,

    ) : BaseViewModel(dispatcher),
    PhotoActionListener {
    /**
     * Set only by fetchOtherProfiles when it gets a usable response, and replaced by
     * updateProfileState when a blocked state arrives. Any method that reads it before then throws
     * UninitializedPropertyAccessException. refreshPhotoState and updateProfileState are the only
     * methods that guard against this with isInitialized.
     */
    private lateinit var profile: Profile
    /**
     * Holds the last state passed to updateProfileState. Favorite and block changes mutate its
     * nested profile and re-emit it on profileStates. It stays null if no state has been given,
     * and every update to it is then skipped.
     */
    private var profileState: ProfileState? = null
    /**
     * Becomes true once fetchCre succeeds. After that, fetchCre returns early and buildMenu builds
     * the wink item disabled.
     */
    private var creShown = false
    /**
     * Counts onActionClicked calls that get past the blocked check. keyRequested is set to false
     * only when the count is exactly 2, so a third or later click changes nothing more.
     */
    private var profileClicks = 0
    /**
     * Guards openGifts so that a second tap while a request is running does not start a duplicate
     * call. Both the success and the error callback clear it.
     */
    private var isGiftPending = false
    /**
     * Filled by fetchMenuTranslations. Its body is attached to the request-key menu item and stays
     * null until that call succeeds.
     */
    private var minimenuNotification: CreNotification? = null
    /**
     * Stays null until getPrivateKeyTranslations succeeds. The menu builders check it to choose
     * between two sets of string resources, so menus built before it loads use the first set.
     */
    private var privateKeyTranslation: PrivateKeyTranslation? = null
    /**
     * Returns null until the private-key translation has loaded.
     */
    override fun getPrivateKeyTranslation() = privateKeyTranslation
    /**
     * Each backing field below is private, but its public getter returns the same MutableLiveData
     * instance, so the view observes exactly what these methods set.
     */
    private val favoritesLiveData = MutableLiveData<FavoritesModel>()
    private val favoriteIconLiveData = MutableLiveData<Int>()
    private val keyRequestedLiveData = MutableLiveData<Boolean>()
    private val toastLiveData = MutableLiveData<ToastEvent>()
    private val creTextLiveData = MutableLiveData<Pair<String, String>>()
    private val creDialogLiveData = MutableLiveData<Triple<Int, String?, String?>>()
    private val messageLiveData = MutableLiveData<Pair<Int, String?>>()
    private val profileModelLiveData = MutableLiveData<ProfileModel>()
    private val profileUnavailableLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<Throwable>()
    private val photoLiveData = MutableLiveData<PhotoModel>()
    private val menuLiveData = MutableLiveData<ProfileMenu>()
    private val subMenuLiveData = MutableLiveData<ProfileSubMenu>()
    private val profileUpdatesLiveData = MutableLiveData<Profile>()
    private val creDescriptionLiveData = MutableLiveData<CreDescription?>()
    private val creModalLiveData = MutableLiveData<CreDescription?>()
    private val otherProfileLiveData = MutableLiveData<OtherProfileResponse?>()
    private val collectMessageLiveData = MutableLiveData<CollectMessageTranslation?>()
    private val micBannerLiveData = MutableLiveData<MicBannerTranslation?>()
    private val profileActionsLiveData = MutableLiveData<BlockModel>()
    private val profileRestoreLiveData = MutableLiveData<Profile?>()
    private val eventLiveData = MutableLiveData<ProfileEvent>()
    private val profileStateLiveData = MutableLiveData<ProfileState?>()
    /**
     * Carries the paywall type together with its parsed translations, so the observer knows which
     * paywall to show. Only getPaywallTranslations posts to it.
     */
    private val paywallLiveData =
        MutableLiveData<Pair<PaywallType, PaywallTranslationResponse>?>()

    private val editProfileLiveData = MutableLiveData<EditProfileTranslation?>()

    /**
     * Collects every RxJava subscription and every repository handle added below, so onCleared can
     * dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts four independent loads as soon as the ViewModel is created. None of them reads the
     * lateinit profile, so they can run before fetchOtherProfiles, and no order between their
     * completions is fixed.
     */
    init {
        fetchMenuTranslations()
        getPrivateKeyTranslations()
        fetchMicBanner()
        fetchCollectMessageTranslations()
    }

    val favorites: MutableLiveData<FavoritesModel>
        get() = favoritesLiveData

    val favoriteIcon: MutableLiveData<Int>
        get() = favoriteIconLiveData


    val keyRequested: MutableLiveData<Boolean>
        get() = keyRequestedLiveData

    val toasts: MutableLiveData<ToastEvent>
        get() = toastLiveData
    val creText: MutableLiveData<Pair<String, String>>
        get() = creTextLiveData

    val creDialog: MutableLiveData<Triple<Int, String?, String?>>
        get() = creDialogLiveData
    val messages: MutableLiveData<Pair<Int, String?>>
        get() = messageLiveData

    val profileModel: MutableLiveData<ProfileModel>
        get() = profileModelLiveData

    val profileUnavailable: MutableLiveData<Boolean>
        get() = profileUnavailableLiveData
    val errors: MutableLiveData<Throwable>
        get() = errorLiveData
    val photo: MutableLiveData<PhotoModel>
        get() = photoLiveData

    val menu: MutableLiveData<ProfileMenu>
        get() = menuLiveData

    val subMenu: MutableLiveData<ProfileSubMenu> get() = subMenuLiveData

    /**
     * The star is disabled when the signed-in user is not visible, is a new female, or the profile
     * is blocked. Otherwise it is red only when favorite is exactly true. Example: a visible user,
     * an unblocked profile and favorite null give ic_star, because the Boolean.TRUE comparison
     * treats null like false.
     */
    private val favoriteIconRes: Int
        get() = if (!this.isVisible || this.isNewFemale || this.profile.isBlocked) R.drawable.ic_star_disabled else (if (java.lang.Boolean.TRUE == this.profile.favorite) R.drawable.red_star else R.drawable.ic_star)

    /**
     * Uses the same three conditions as the star: the block icon is enabled only for a visible,
     * non-new-female user looking at an unblocked profile.
     */
    private val blockIconRes: Int
        get() = if (!this.isNewFemale && !this.profile.isBlocked && this.isVisible) R.drawable.ic_block else R.drawable.ic_disabled_block

    /**
     * isVisible and isNewFemale read the repository on every access, so these icon values follow
     * changes to the signed-in profile without any refresh call.
     */
    private val keyIconRes: Int
        get() = if (!this.isVisible || this.isNewFemale || this.profile.isBlocked) R.drawable.ic_disabled_key else R.drawable.ic_key

    /**
     * Reads isFavorite, not the nullable favorite field that favoriteIconRes compares against.
     */
    private val favoriteTextRes: Int
        get() = if (this.profile.isFavorite) R.string.favorites_item_selected else R.string.favorites_item

    val profileUpdates: MutableLiveData<Profile> get() = profileUpdatesLiveData

    /**
     * Only a ApiException with HTTP 402 leads to a paywall. Any other code, a missing
     * response or another Throwable goes to errors.
     */
    private fun handlePaywallException(error: Throwable, paywallType: PaywallType) {
        if (error is ApiException) {
            val response = error.response()
            if (response?.code() == 402) {
                // VIEWED_ME and MESSAGE_KEY load paywall translations directly. REQUEST_KEY and
                // SEND_KEY first parse the error through handlePaywallError, which can still send
                // it to errors.
                when (paywallType) {
                    PaywallType.PAYWALL_VIEWED_ME,
                    PaywallType.PAYWALL_MESSAGE_KEY -> {
                        getPaywallTranslations(paywallType)
                    }

                    PaywallType.PAYWALL_REQUEST_KEY,
                    PaywallType.PAYWALL_SEND_KEY -> {
                        handlePaywallError(error, paywallType)
                    }
                }
                // Returning here keeps a 402 that was already handled out of the errors stream.
                return
            }
        }
        onError(error)
    }

    val creDescriptions: MutableLiveData<CreDescription?> get() = creDescriptionLiveData

    val creModal: MutableLiveData<CreDescription?> get() = creModalLiveData

    val otherProfile: MutableLiveData<OtherProfileResponse?> get() = otherProfileLiveData

    val collectMessage: MutableLiveData<CollectMessageTranslation?> get() = collectMessageLiveData

    val micBanner: MutableLiveData<MicBannerTranslation?> get() = micBannerLiveData

    val profileActions: MutableLiveData<BlockModel> get() = profileActionsLiveData

    val profileRestore: MutableLiveData<Profile?> get() = profileRestoreLiveData

    val events: MutableLiveData<ProfileEvent> get() = eventLiveData

    val profileStates: MutableLiveData<ProfileState?> get() = profileStateLiveData

    val paywall: MutableLiveData<Pair<PaywallType, PaywallTranslationResponse>?> get() = paywallLiveData

    val editProfile: MutableLiveData<EditProfileTranslation?> get() = editProfileLiveData

    private fun showPhoneNumber() {
        // This event is emitted for the REPORT menu item, and its payload is the viewed profile's
        // pnum.
        eventLiveData.value = ProfileEvent.ShowPhoneNumber(profile.pnum)
    }

    private fun openGallery() {
        // Builds the same request as onPhotoClick but with no photo. It is used for the
        // VIEW_GALLERY menu item.
        eventLiveData.value = ProfileEvent.ShowModel(
            ProfileActionRequest(
                photo = null,
                keyRequested = keyExchangeRepository.isKeyRequested(profile.pnum),
                pn = profile.pnum,
                isBlocked = profile.isBlocked
            )
        )
    }

    /**
     * On success, sets favorite on the profile and emits the name, text and icon on favorites. It
     * then copies the flag into profileState and re-emits it, so both observers agree. Errors go
     * to onError. Requires the profile to be loaded.
     */
    private fun addFavorite() {
        disposables.add(
            keyExchangeRepository.fetchKeyExchangeState(profile.pnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Must be set before FavoritesModel is built, because favoriteTextRes and
                    // favoriteIconRes both read this flag.
                    profile.favorite = true
                    favoritesLiveData.value =
                        FavoritesModel(profile.nickname, favoriteTextRes, favoriteIconRes)
                    profileState?.profile?.favorite = true
                    profileState?.let { profileStateLiveData.value = it }
                }, this::onError)
        )
    }

    /**
     * Unlike most loaders here, failures are posted straight to errors and logged, without going
     * through onError. The pnum argument is used as given, not profile.pnum.
     */
    fun getProfileFromBff(pnum: String) {
        launch {
            profileRepository.getOtherProfileBff(pnum).fold(
                { response -> otherProfileLiveData.postValue(response) },
                { throwable ->
                    errorLiveData.postValue(throwable)
                    Logger.logException(throwable)
                }
            )
        }
    }

    /**
     * The cast holds only because handlePaywallException calls this after its `is
     * ApiException` check. A call from elsewhere with another Throwable would throw
     * ClassCastException.
     */
    private fun handlePaywallError(error: Throwable, type: PaywallType) {
        // fromRetrofitException can return null, and in that case the original exception goes to
        // errors.
        val paywallError = PaywallError.fromRetrofitException(error as ApiException)
        when {
            paywallError == null -> onError(error)
            // This one error code posts the current profile to profileRestore instead of showing a
            // paywall. Every other parsed code loads paywall translations for the given type.
            paywallError.errorCode == "leg4021" -> profileRestoreLiveData.value = profile
            else -> getPaywallTranslations(type)
        }
    }

    /**
     * Cache-first loader. It uses the stored PAYWALL translation only when it was saved under the
     * current language code. Otherwise it fetches from the API, stores the raw JSON under that
     * language and parses it. Example: a copy stored for "en" while langCode is "fr" triggers a
     * fetch, and the "fr" result is stored.
     */
    private fun getPaywallTranslations(paywallType: PaywallType) {
        launch {
            // Any exception thrown while reading, fetching, storing or parsing, such as Gson
            // rejecting malformed JSON, becomes a failure result instead of escaping the
            // coroutine.
            val result: Result<PaywallTranslationResponse> = try {
                val currentLanguage = translationsRepository.localeManager.langCode
                val storedTranslation =
                    translationsRepository.checkStoredTranslations(TranslationType.PAYWALL)
                if (storedTranslation != null && storedTranslation.language == currentLanguage) {
                    Result.success(
                        translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                            storedTranslation.translations,
                            object : TypeToken<PaywallTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val apiResult = translationsRepository.fetchTranslationsFromApi(
                        TranslationType.PAYWALL,
                        currentLanguage
                    )
                    if (apiResult.isSuccess) {
                        val json = apiResult.getOrThrow()
                        // The JSON is stored before it is parsed, so a response that then fails to
                        // parse has already been saved.
                        translationsRepository.storeTranslation(
                            TranslationType.PAYWALL,
                            currentLanguage,
                            json.toString()
                        )
                        Result.success(
                            translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                                json.toString(),
                                object : TypeToken<PaywallTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        // An API failure that carries no exception still becomes a failure,
                        // wrapping a bare Throwable.
                        Result.failure(apiResult.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (error: Exception) {
                Result.failure(error)
            }
            // Success posts the type and translation together. Failure goes through onError, which
            // posts the error.
            result.fold(
                { translation -> paywallLiveData.postValue(Pair(paywallType, translation)) },
                { error -> onError(error) }
            )
        }
    }

    /**
     * Only logs the outcome, and returns without any call when there is no signed-in profile.
     * There is no observeOn, so the callbacks run off the main thread; they touch no LiveData.
     */
    private fun postProfileView(pn: String) {
        val currentProfile = profileRepository.getProfile() ?: return
        disposables.add(
            keyExchangeRepository.fetchMutualKeyExchange(currentProfile.pnum, pn)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { Logger.logInfo("postProfileView success") },
                    { error -> Logger.logError(error, "postProfileView error") })
        )
    }

    private fun postCreDescription(creDescription: CreDescription) {
        creDescriptionLiveData.value = creDescription
    }



    /**
     * Returns silently when there is no signed-in profile, and requires the viewed profile to be
     * loaded. On success it marks the key as requested for this pnum first, so the PhotoModel
     * built afterwards reports isKeyRequested as true. Failures take the REQUEST_KEY paywall path.
     */
    fun fetchCreResponse() {
        val currentProfile = profileRepository.getProfile() ?: return
        disposables.add(
            keyExchangeRepository.fetchCreResponse(
                profile.pnum,
                currentProfile.pnum,
                { response ->
                    keyExchangeRepository.setKeyRequested(profile.pnum, true)
                    val notification = response.notification
                    if (notification != null) {
                        // A notification in the response becomes a dialog with a fixed image and
                        // the notification's title and body. Without one, a plain "sent" message
                        // is shown.
                        creDialogLiveData.value = Triple(
                            R.drawable.cre_generic_image,
                            notification.title,
                            notification.body
                        )
                    } else {
                        messageLiveData.value = R.string.key_exchange_message_sent to null
                    }
                    photoLiveData.value = PhotoModel(
                        isEnableRatedPhoto = keyExchangeRepository.isNotifyRatedPhotos(),
                        isMyProfileEnabled = isVisible,
                        isNewFemale = isNewFemale,
                        isKeyRequested = keyExchangeRepository.isKeyRequested(profile.pnum)
                    )
                },
                { error ->
                    handlePaywallException(error, PaywallType.PAYWALL_REQUEST_KEY)
                }
            )
        )
    }


    private fun emitProfile() {
        profileUpdatesLiveData.value = profile
    }

    /**
     * Builds nothing for a new-female user, so the menu never updates for them. The favorite item
     * needs a visible user and an unblocked profile, and the wink item also needs creShown to be
     * false. The report item only needs the profile to be unblocked. The key items come from
     * myKeyMenuItem and requestKeyMenuItem, which read privateKeyTranslation at call time.
     */
    fun buildMenu() {
        if (isNewFemale) return

        val favoriteItem = BottomSheetMenuFragment.MenuItem(
            if (profile.isFavorite) MenuItemType.REMOVE_FAVORITE else MenuItemType.ADD_FAVORITE,
            if (profile.isFavorite) R.string.minimenu_remove_from_favorites else R.string.minimenu_add_to_favorites,
            isVisible && !profile.isBlocked
        )

        val winkItem = BottomSheetMenuFragment.MenuItem(
            MenuItemType.WINKS,
            R.string.menu_wink,
            !creShown && isVisible && !profile.isBlocked
        )

        val reportItem =
            BottomSheetMenuFragment.MenuItem(
                MenuItemType.REPORT,
                R.string.report_item,
                !profile.isBlocked
            )

        // BLOCK and UNBLOCK swap on the blocked flag. No enabled flag is passed, so the item uses
        // the constructor's default.
        val blockItem = BottomSheetMenuFragment.MenuItem(
            if (profile.isBlocked) MenuItemType.UNBLOCK else MenuItemType.BLOCK,
            if (profile.isBlocked) R.string.unblock_profile else R.string.block
        )

        menuLiveData.value =
            ProfileMenu(favoriteItem, winkItem, myKeyMenuItem(), requestKeyMenuItem(), reportItem, blockItem)
    }


    /**
     * isVisible and isHidden are both false when there is no signed-in profile, so they are not
     * exact opposites. Each read goes back to the repository.
     */
    private val isVisible: Boolean
        get() {
            val currentProfile = profileRepository.getProfile()
            return currentProfile != null && !currentProfile.isHiddenBool()
        }

    private val isHidden: Boolean
        get() {
            val currentProfile = profileRepository.getProfile()
            return currentProfile != null && currentProfile.isHiddenBool()
        }

    private val isNewFemale: Boolean
        get() {
            val currentProfile = profileRepository.getProfile()
            return currentProfile != null && currentProfile.isNewFemale
        }

    /**
     * Returns quietly when no profile has loaded yet, so callers need no check before calling it.
     */
    fun refreshPhotoState() {
        if (!::profile.isInitialized) return
        photoLiveData.value = PhotoModel(
            isEnableRatedPhoto = keyExchangeRepository.isNotifyRatedPhotos(),
            isMyProfileEnabled = isVisible,
            isNewFemale = isNewFemale,
            isKeyRequested = keyExchangeRepository.isKeyRequested(profile.pnum)
        )
    }

    /**
     * Uses postValue, so it can be called from background threads. A null error is replaced by a
     * bare Throwable, so observers never receive null.
     */
    fun onError(error: Throwable?) {
        errorLiveData.postValue(error ?: Throwable())
    }

    /**
     * Toggles the favorite for a visible, non-new-female user. A hidden user gets a toast instead,
     * and a new-female user gets nothing. A blocked profile returns before the click counter.
     * Example: two clicks on an unblocked profile set keyRequested to false on the second click,
     * and later clicks leave it alone.
     */
    fun onActionClicked() {
        if (profile.isBlocked) return

        if (isVisible && !isNewFemale) {
            if (profile.isFavorite) {
                removeFavorite()
            } else {
                addFavorite()
            }
        } else if (!isNewFemale) {
            toastLiveData.value = ToastEvent(1000)
        }

        profileClicks++
        if (profileClicks == 2) {
            keyRequestedLiveData.value = false
        }
    }


    /**
     * Stores the state even before the profile loads, then copies favorite and comm_channel_open
     * into the loaded profile. Only when created is true does it emit the icon and the state. For
     * a blocked state, it also replaces the profile object and emits a BlockModel.
     */
    fun updateProfileState(profileState: ProfileState, created: Boolean) {
        this.profileState = profileState
        if (!::profile.isInitialized) return
        profile.favorite = profileState.profile.favorite
        profile.comm_channel_open = profileState.profile.comm_channel_open
        if (!created) return

        favoriteIconLiveData.value = favoriteIconRes
        profileStateLiveData.value = profileState

        if (profileState.profile.isBlocked) {
            // Replacing profile before building the BlockModel makes favoriteIconRes, keyIconRes
            // and blockIconRes resolve to their disabled variants.
            profile = profileState.profile
            profileActionsLiveData.value = BlockModel(
                profileState.profile,
                favoriteIconRes,
                keyIconRes,
                blockIconRes,
                R.string.action_bar_blocked_success,
                R.string.unblock
            )
        }
    }

    /**
     * Only the first profile in the response is used. An empty list, or a profile that is
     * unavailable or blocked, posts profileUnavailable. Otherwise profile is set and a full
     * ProfileModel is emitted. With trackOpen, postProfileView is given the pnum argument.
     */
    fun fetchOtherProfiles(pnum: String, trackOpen: Boolean) {
        disposables.add(
            profileRepository.fetchOtherProfilesCallback(
                pnum,
                { profilesResponse ->
                    val resolvedProfile = profilesResponse.profiles.firstOrNull()
                    if (resolvedProfile == null) {
                        profileUnavailableLiveData.postValue(true)
                        return@fetchOtherProfilesCallback
                    }
                    // profile is assigned even when it is then reported unavailable, so later
                    // actions operate on that object.
                    profile = resolvedProfile
                    // If the profile has already granted a key, the pending request flag for this
                    // pnum is cleared. The model, menu and photo state built afterwards all read
                    // that flag.
                    if (profile.hasGrantedMePrivateKey()) {
                        keyExchangeRepository.setKeyRequested(profile.pnum, false)
                    }
                    if (profile.isAvailable && !(profile.isBlocked)) {
                        val model = ProfileModel(
                            profile,
                            isHidden,
                            isNewFemale,
                            favoriteIconRes,
                            keyIconRes,
                            blockIconRes,
                            PhotoModel(
                                keyExchangeRepository.isNotifyRatedPhotos(),
                                isVisible,
                                isNewFemale,
                                keyExchangeRepository.isKeyRequested(profile.pnum)
                            )
                        )
                        profileModelLiveData.value = model
                        if (trackOpen) {
                            postProfileView(pnum)
                        }
                    } else {
                        profileUnavailableLiveData.postValue(true)
                    }
                },
                { error -> onError(error) }
            )
        )
    }

    /**
     * This method and the two below return false when there is no signed-in profile.
     */
    fun shouldShowGifts(): Boolean {
        val currentProfile = profileRepository.getProfile() ?: return false
        return currentProfile.shouldShowGifts()
    }

    fun isElreToEnabled(): Boolean {
        val currentProfile = profileRepository.getProfile() ?: return false
        return currentProfile.isElreToEnabled
    }

    fun isNewDatingPreferencesEnabled(): Boolean {
        val currentProfile = profileRepository.getProfile() ?: return false
        return currentProfile.isNewDatingPreferencesEnabled
    }

    /**
     * Requires the profile to be loaded. creShown is set before anything is emitted, so later wink
     * taps do nothing after one success. A missing title or body becomes an empty string.
     */
    fun fetchCre() {
        if (creShown) return
        disposables.add(
            keyExchangeRepository.fetchCre(
                profile.pnum,
                { response ->
                    val notification = response.notification
                    creShown = true
                    creTextLiveData.value = notification?.title.orEmpty() to notification?.body.orEmpty()
                },
                { error -> onError(error) })
        )
    }

    /**
     * When modal info is available, the description goes to creModal. Otherwise it runs
     * fetchCreResponse, which marks the key as requested. Errors here go to onError, not through
     * the paywall path.
     */
    fun loadCreDescription(pnum: String) {
        disposables.add(
            profileRepository.fetchCreDescription(
                pnum,
                { result ->
                    if (result.isModalInfoAvailable()) {
                        creModalLiveData.value = result
                    } else {
                        fetchCreResponse()
                    }
                },
                { error -> onError(error) })
        )
    }

    /**
     * Wink counterpart of loadCreDescription, using keyExchangeRepository. Modal info goes to
     * creDescriptions; otherwise fetchCre runs, and it does nothing once creShown is set.
     */
    private fun fetchWinkDescription() {
        disposables.add(
            keyExchangeRepository.fetchCreDescription(profile.pnum, { result ->
                if (result.isModalInfoAvailable()) {
                    postCreDescription(result)
                } else {
                    fetchCre()
                }
            }, { error -> onError(error) })
        )
    }

    /**
     * Uses the same gating as onActionClicked: it returns for a blocked profile, sends a toast to
     * a hidden user and ignores a new-female user.
     */
    fun onWinkClicked() {
        if (profile.isBlocked) return
        if (isVisible && !isNewFemale) {
            fetchWinkDescription()
        } else if (!isNewFemale) {
            toastLiveData.value = ToastEvent(1001)
        }
    }

    /**
     * New-female users and blocked profiles get nothing, and a hidden user gets a toast. Otherwise
     * the submenu holds the request-key item first and the my-key item second, the reverse of
     * their order in buildMenu.
     */
    fun openSubMenu() {
        if (isNewFemale || profile.isBlocked) return
        if (isVisible) {
            subMenuLiveData.value = ProfileSubMenu(requestKeyMenuItem(), myKeyMenuItem())
        } else {
            toastLiveData.value = ToastEvent(1002)
        }
    }

    /**
     * A profile without a private showcase gives a disabled request item. Otherwise, if the
     * profile granted me a key, the item becomes VIEW_GALLERY with the gallery title. If a request
     * is already pending, it shows the "sent" title; if not, the request title. It is enabled only
     * when no request is pending, the user is visible and the profile is unblocked; whether a key
     * was granted does not affect this.
     */
    fun requestKeyMenuItem(): BottomSheetMenuFragment.MenuItem {
        val titleRes = if (privateKeyTranslation == null) R.string.key_exchange_request_menu_item
        else R.string.minimenu_request_my_hotter_album
        if (!profile.hasPrivateShowcase()) {
            return BottomSheetMenuFragment.MenuItem(
                MenuItemType.PRIVATE_KEY_REQUEST, titleRes, false,
                privateKeyTranslation?.requestPrivateKey
            )
        }

        val requestSentString = if (privateKeyTranslation == null) R.string.minimenu_request_sent
        else R.string.minimenu_request_sent_non_ref

        // The tooltip shows the "key requested" text once a request is pending, and the request
        // prompt otherwise. Both are null until the translations load.
        val toolTipMessage =
            if (keyExchangeRepository.isKeyRequested(profile.pnum)) {
                privateKeyTranslation?.keyRequested
            } else {
                privateKeyTranslation?.requestPrivateKey
            }

        val menuItemType =
            if (profile.hasGrantedMePrivateKey()) {
                MenuItemType.VIEW_GALLERY
            } else {
                MenuItemType.PRIVATE_KEY_REQUEST
            }

        val title =
            when {
                profile.hasGrantedMePrivateKey() -> R.string.key_exchange_gallery_menu_item
                keyExchangeRepository.isKeyRequested(profile.pnum) -> requestSentString
                else -> titleRes
            }

        return BottomSheetMenuFragment.MenuItem(
            menuItemType,
            title,
            !keyExchangeRepository.isKeyRequested(profile.pnum) && isVisible && !profile.isBlocked,
            toolTipMessage,
            minimenuNotification?.body
        )
    }

    /**
     * canSendKey comes from the signed-in user's own showcase; when it is false, the result is a
     * disabled SEND item. When it is true, a key already given yields REVOKE with the revoke title
     * and no tooltip; otherwise the type is SEND. Being enabled also needs approved private
     * photos. Example: a showcase with no approved photos gives a SEND item that is shown but
     * disabled.
     */
    fun myKeyMenuItem(): BottomSheetMenuFragment.MenuItem {
        val titleRes = if (privateKeyTranslation == null) R.string.action_bar_macro_private_photos
                else R.string.minimenu_send_my_hotter_album

        val canSendKey =
            profileRepository.getProfile()
                ?.hasPrivateShowcase()
                ?: false
        val hasPrivateShowcase =
            profileRepository.getProfile()
                ?.hasApprovedPrivatePhotos()
                ?: false


        if (canSendKey) {
            val menuType =
                if (profile.hasMyPrivateKey()) {
                    MenuItemType.REVOKE_PRIVATE_KEY
                } else {
                    MenuItemType.SEND_PRIVATE_KEY
                }
            val itemTitle = if (profile.hasMyPrivateKey()) R.string.revoke_private_key_title
                            else titleRes

            return BottomSheetMenuFragment.MenuItem(
                menuType,
                itemTitle,
                isVisible && !profile.isBlocked && hasPrivateShowcase,
                if (profile.hasMyPrivateKey()) null else privateKeyTranslation?.sendPrivateKey
            )
        }
        return BottomSheetMenuFragment.MenuItem(
            MenuItemType.SEND_PRIVATE_KEY,
            titleRes,
            false,
            privateKeyTranslation?.sendPrivateKey
        )
    }

    /**
     * BLOCK only emits the loaded profile on profileUpdates, and REPORT emits a ShowPhoneNumber
     * event. Neither calls a repository here.
     */
    fun onMenuItemClicked(resId: MenuItemType) {
        when (resId) {
            MenuItemType.DEFAULT -> Unit
            MenuItemType.ADD_FAVORITE -> addFavorite()
            MenuItemType.REMOVE_FAVORITE -> removeFavorite()
            MenuItemType.WINKS -> fetchWinkDescription()
            MenuItemType.SEND_PRIVATE_KEY -> sendPrivateKey()
            MenuItemType.REVOKE_PRIVATE_KEY -> revokePrivateKey()
            MenuItemType.PRIVATE_KEY_REQUEST -> onRequestSentClick()
            MenuItemType.VIEW_GALLERY -> openGallery()
            MenuItemType.BLOCK -> emitProfile()
            MenuItemType.UNBLOCK -> unblockProfile()
            MenuItemType.REPORT -> showPhoneNumber()
        }
    }

    /**
     * Keeps only the minimenu part of the result and sets no LiveData. Menus that already exist
     * get the notification body only when they are rebuilt.
     */
    fun fetchMenuTranslations() {
        disposables.add(
            profileRepository.fetchMenuTranslation({ result ->
                minimenuNotification = result.minimenu
            }, { error -> onError(error) })
        )
    }

    /**
     * Sets a banner translation only when the response is eligible for purchase. Failures are
     * logged, not sent to errors, so a missing banner produces no error UI.
     */
    fun fetchMicBanner() {
        disposables.add(
            micRepository.getMicBanner({ response ->
                if (response.isEligibleForPurchase) {
                    micBannerLiveData.value = response.translation
                }
            }, { error -> Logger.logException(error) })
        )
    }

    /**
     * Follows the same cache-first flow as getPaywallTranslations, for COLLECT_MESSAGE. Any
     * failure falls back to a default CollectMessageTranslation, so collectMessage always receives
     * a value and errors is never touched.
     */
    fun fetchCollectMessageTranslations() {
        launch {
            val result: Result<CollectMessageTranslationResponse> = try {
                val currentLanguage = translationsRepository.localeManager.langCode
                val storedTranslation =
                    translationsRepository.checkStoredTranslations(TranslationType.COLLECT_MESSAGE)
                if (storedTranslation != null && storedTranslation.language == currentLanguage) {
                    Result.success(
                        translationsRepository.gson.fromJson<CollectMessageTranslationResponse>(
                            storedTranslation.translations,
                            object : TypeToken<CollectMessageTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val apiResult = translationsRepository.fetchTranslationsFromApi(
                        TranslationType.COLLECT_MESSAGE,
                        currentLanguage
                    )
                    if (apiResult.isSuccess) {
                        val json = apiResult.getOrThrow()
                        translationsRepository.storeTranslation(
                            TranslationType.COLLECT_MESSAGE,
                            currentLanguage,
                            json.toString()
                        )
                        Result.success(
                            translationsRepository.gson.fromJson<CollectMessageTranslationResponse>(
                                json.toString(),
                                object : TypeToken<CollectMessageTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        Result.failure(apiResult.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            val translation = result.fold(
                { response -> response.collectMessageTranslation },
                { CollectMessageTranslation() }
            )
            collectMessageLiveData.postValue(translation)
        }
    }

    /**
     * Follows the same cache-first flow for PRIVATE_KEY. Success only stores the field and sets no
     * LiveData. Failure goes to errors and leaves the field null, so the menus keep using the
     * fallback string resources.
     */
    fun getPrivateKeyTranslations() {
        launch {
            val result: Result<PrivateKeyTranslation> = try {
                val currentLanguage = translationsRepository.localeManager.langCode
                val storedTranslation =
                    translationsRepository.checkStoredTranslations(TranslationType.PRIVATE_KEY)
                if (storedTranslation != null && storedTranslation.language == currentLanguage) {
                    Result.success(
                        translationsRepository.gson.fromJson<PrivateKeyTranslation>(
                            storedTranslation.translations,
                            object : TypeToken<PrivateKeyTranslation>() {}.type
                        )
                    )
                } else {
                    val apiResult = translationsRepository.fetchTranslationsFromApi(
                        TranslationType.PRIVATE_KEY,
                        currentLanguage
                    )
                    if (apiResult.isSuccess) {
                        val json = apiResult.getOrThrow()
                        translationsRepository.storeTranslation(
                            TranslationType.PRIVATE_KEY,
                            currentLanguage,
                            json.toString()
                        )
                        Result.success(
                            translationsRepository.gson.fromJson<PrivateKeyTranslation>(
                                json.toString(),
                                object : TypeToken<PrivateKeyTranslation>() {}.type
                            )
                        )
                    } else {
                        Result.failure(apiResult.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (error: Exception) {
                Result.failure(error)
            }
            // The menu builders read this field whenever they next run. Menus built before this
            // assignment are not rebuilt by it.
            result.fold(
                { translation -> privateKeyTranslation = translation },
                { error -> onError(error) }
            )
        }
    }

    /**
     * Not called from init, so a caller must start it. It follows the same cache-first flow for
     * EDIT_PROFILE and posts a default EditProfileTranslation on failure.
     */
    fun getProfileTranslation() {
        launch {
            val result: Result<EditProfileTranslationResponse> = try {
                val currentLanguage = translationsRepository.localeManager.langCode
                val storedTranslation =
                    translationsRepository.checkStoredTranslations(TranslationType.EDIT_PROFILE)
                if (storedTranslation != null && storedTranslation.language == currentLanguage) {
                    Result.success(
                        translationsRepository.gson.fromJson<EditProfileTranslationResponse>(
                            storedTranslation.translations,
                            object : TypeToken<EditProfileTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val apiResult = translationsRepository.fetchTranslationsFromApi(
                        TranslationType.EDIT_PROFILE,
                        currentLanguage
                    )
                    if (apiResult.isSuccess) {
                        val json = apiResult.getOrThrow()
                        translationsRepository.storeTranslation(
                            TranslationType.EDIT_PROFILE,
                            currentLanguage,
                            json.toString()
                        )
                        Result.success(
                            translationsRepository.gson.fromJson<EditProfileTranslationResponse>(
                                json.toString(),
                                object : TypeToken<EditProfileTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        Result.failure(apiResult.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (error: Exception) {
                Result.failure(error)
            }
            val translation = result.fold(
                { response -> response.editProfile },
                { EditProfileTranslation() }
            )
            editProfileLiveData.postValue(translation)
        }
    }


    /**
     * Needs the profile to be loaded. It sends the tapped photo together with the current
     * key-requested and blocked flags for the view to open.
     */
    override fun onPhotoClick(photo: Photo) {
        eventLiveData.value = ProfileEvent.ShowModel(
            ProfileActionRequest(
                photo = photo,
                keyRequested = keyExchangeRepository.isKeyRequested(profile.pnum),
                pn = profile.pnum,
                isBlocked = profile.isBlocked
            )
        )
    }

    /**
     * Sends a fixed parameter map, with the title and message joined by a space under tooltip.
     * Example: "Rated" and "Show" give "Rated Show". On success it rebuilds the PhotoModel from
     * the repository's current values.
     */
    override fun onContactSubmitted(ratedTitle: String, ratedMessage: String) {
        val params = hashMapOf(
            "view_rated" to true,
            "field_type" to mapOf("view_rated" to "button"),
            "location" to "enable explicit photos modal - Native Android",
            "tooltip" to mapOf("view_rated" to ratedTitle + " " + ratedMessage)
        )
        disposables.add(
            keyExchangeRepository.submitKeyExchangeParams(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    photoLiveData.value = PhotoModel(
                        isEnableRatedPhoto = keyExchangeRepository.isNotifyRatedPhotos(),
                        isMyProfileEnabled = isVisible,
                        isNewFemale = isNewFemale,
                        isKeyRequested = keyExchangeRepository.isKeyRequested(profile.pnum)
                    )
                }, this::onError)
        )
    }

    /**
     * The success callback is empty, so no field or LiveData here changes. Getters such as
     * isVisible read the repository again on their next access.
     */
    fun refreshProfile() {
        disposables.add(profileRepository.fetchProfile({}, { error -> onError(error) }))
    }

    /**
     * Does not start any request here; it only shows the friendly_error message.
     */
    override fun onRequestAccessClick() {
        messageLiveData.value = (R.string.friendly_error to null)
    }

    /**
     * Starts the description-then-CRE flow for the loaded profile.
     */
    override fun onRequestSentClick() {
        loadCreDescription(profile.pnum)
    }

    /**
     * Mirror of addFavorite. It clears favorite before building the model so the text and icon
     * switch back, then updates and re-emits profileState.
     */
    private fun removeFavorite() {
        disposables.add(
            keyExchangeRepository.cancelKeyRequest(profile.pnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    profile.favorite = false
                    favoritesLiveData.value =
                        FavoritesModel(profile.nickname, favoriteTextRes, favoriteIconRes)
                    profileState?.profile?.favorite = false
                    profileState?.let { profileStateLiveData.value = it }
                }, this::onError)
        )
    }

    /**
     * Defaults to the loaded profile, but callers can pass another object. The flag is set on
     * whichever profile is passed, while the three icon resources are computed from this.profile.
     * The blocked flag is also copied into profileState and re-emitted.
     */
    fun markBlocked(profile: Profile = this.profile) {
        profile.isBlocked = true
        profileActionsLiveData.value = BlockModel(
            profile,
            favoriteIconRes,
            keyIconRes,
            blockIconRes,
            R.string.action_bar_blocked_success,
            R.string.unblock
        )
        profileState?.profile?.isBlocked = true
        profileState?.let { profileStateLiveData.value = it }
    }

    /**
     * Marks the given profile blocked only after the repository call succeeds. Failures go to
     * errors without changing any flag.
     */
    fun sendProfileAction(profile: Profile) {
        disposables.add(
            profileRepository.sendProfileActionAndRefresh(profile.pnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ markBlocked(profile) }, this::onError)
        )
    }

    /**
     * On success, clears isBlocked before building the model, so the icons are recomputed for an
     * unblocked profile. This BlockModel passes only the removal message and no second string.
     */
    private fun unblockProfile() {
        disposables.add(
            profileRepository.deleteProfileAndRefresh(profile.pnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    profile.isBlocked = false
                    profileActionsLiveData.value = BlockModel(
                        profile,
                        favoriteIconRes,
                        keyIconRes,
                        blockIconRes,
                        R.string.action_bar_removeblock_success
                    )
                    profileState?.profile?.isBlocked = false
                    profileState?.let { profileStateLiveData.value = it }
                }, this::onError)
        )
    }

    /**
     * Marks the loaded profile blocked locally, without any repository call.
     */
    fun blockCurrentProfile() {
        markBlocked()
    }

    /**
     * Returns silently when there is no signed-in pnum. Success sets has_my_private_key, so the
     * next myKeyMenuItem turns into REVOKE. Failures take the SEND_KEY paywall path.
     */
    private fun sendPrivateKey() {
        val myPn = profileRepository.getProfile()?.pnum ?: return
        disposables.add(
            keyExchangeRepository.sendKeyExchange(profile.pnum, myPn, {
                profile.has_my_private_key = true
                messageLiveData.value = R.string.grant_key_exchange to profile.nickname
            }, { error ->
                handlePaywallException(error, PaywallType.PAYWALL_SEND_KEY)
            })
        )
    }

    /**
     * Success clears has_my_private_key, so the next myKeyMenuItem offers SEND again. Errors go to
     * onError without any paywall handling.
     */
    private fun revokePrivateKey() {
        disposables.add(
            keyExchangeRepository.fetchKeyRequestStatus(profile.pnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    profile.has_my_private_key = false
                    messageLiveData.value = R.string.revoke_key_exchange_success to null
                }, this::onError)
        )
    }

    fun currentProfile(): Profile? = profileRepository.getProfile()

    /**
     * logEvent always runs, while trackEvent runs only when a second name is given.
     */
    fun logAnalytics(firebaseEventName: String, eventName: String? = null) {
        analyticsManager.logEvent(firebaseEventName)
        eventName?.let {
            analyticsManager.trackEvent(it)
        }
    }


    /**
     * Logs analytics first when asked, even if the profile is blocked. A blocked profile only
     * writes a debug line, and a hidden profile shows friendly_error. Otherwise only one request
     * runs at a time.
     */
    fun openGifts(log: Boolean = false) {
        if (log) {
            logAnalytics(
                "GIFT_CTA_FROM_PROFILE_BUTTON_TAPPED",
                "Gift CTA from Profile Button Tapped"
            )
        }
        if (profile.isBlocked) {
            Logger.logDebug("Profile is blocked")
            return
        }
        if (profile.isHiddenBool()) {
            messageLiveData.value = R.string.friendly_error to null
            return
        }

        if (!isGiftPending) {
            isGiftPending = true
            disposables.add(profileRepository.blockProfile(
                profile.pnum,
                {
                    // Uses the last state passed in when there is one, and otherwise wraps the
                    // loaded profile in a new ProfileState. The log flag travels with the event.
                    val state = profileState ?: ProfileState(profile)
                    eventLiveData.value = ProfileEvent.ProfileLoaded(state, log)
                    isGiftPending = false
                },
                { error ->
                    handlePaywallException(error, PaywallType.PAYWALL_MESSAGE_KEY)
                    // Cleared after the paywall handling so that a failed attempt can be retried.
                    isGiftPending = false
                }
            ))
        }
    }

    /**
     * Disposes every subscription collected in disposables, so no Rx callback added here runs
     * after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

}
