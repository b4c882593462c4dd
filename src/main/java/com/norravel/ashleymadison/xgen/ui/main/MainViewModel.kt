/*
 * Drives the main screen. It publishes lasting UI state (the payment label and whether the
 * verification dialog is open) through viewState, and one-off commands through actions. Entry
 * points are handleLaunchIntent at startup, onResume, handleIntent for broadcasts, and UI
 * callbacks. Each reads the profile, app and translation repositories, mostly inside launch
 * coroutines, and turns the results into MainEvent values. Three private flags remember progress
 * between calls, so the email check and the bonus upsell offer take their network path only until
 * they settle. Finishing the email step runs the bonus upsell check, which onResume also runs.
 */
package com.norravel.ashleymadison.xgen.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import config.BuildConfig
import app.config.TranslationType
import app.core.IntercomManager
import app.core.PinLockManager
import app.core.RatingPromptManager
import app.core.UpsellTimer
import app.core.WebLinkLauncher
import app.crash.CrashReporter
import app.prefs.AppPreferences
import app.repository.AMRepository
import app.security.IntegrityStatus
import app.security.TamperDetector
import app.session2.LogoutManager
import app.signup.country.SignUpCountryResolver
import app.ui.base.BaseViewModel
import app.util2.BroadcastSender
import verification.VerificationScreenType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.DeepLinkDestination
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState
import com.norravel.ashleymadison.xgen.data.model.translation.GovIdVerificationTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.GovIdVerificationTranslationResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.norravel.ashleymadison.xgen.utils.network.SocketManager
import com.google.gson.reflect.TypeToken
import timber.log.Timber

class MainViewModel(
    private val amRepository: AMRepository,
    private val socketManager: SocketManager,
    private val appRatingManager: RatingPromptManager,
    private val profileRepository: ProfileRepository,
    private val bonusUpsellManager: UpsellTimer,
    private val broadcastHelper: BroadcastSender,
    private val sessionPreferences: AppPreferences,
    private val countryManager: SignUpCountryResolver,
    private val translationsRepository: TranslationsRepository,
    private val analyticsManager: AnalyticsManager,
    private val logoutManager: LogoutManager,
    private val intercomManager: IntercomManager,
    private val appLockManager: PinLockManager,
    private val termsAndPrivacyManager: WebLinkLauncher,
    private val systemIntegrityChecker: TamperDetector,
    ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : BaseViewModel(ioDispatcher) {

    /**
     * Set to true after the first successful fresh profile fetch, even when a dialog is then
     * shown. After that, checkEmailVerification only reports completion and makes no request.
     */
    private var emailVerified = false
    /**
     * Once true, checkBonusUpsell makes no request and only refreshes the payment label.
     */
    private var bonusUpsellShown = false
    /**
     * Set by runStartupChecks from the launch intent. While true, upsell outcomes post Reset
     * instead of opening the bonus upsell.
     */
    private var paywallActive = false

    /**
     * Every update copies the current value from getCurrentViewStateValue, so changing one field
     * keeps the others.
     */
    private val mutableViewState = MutableLiveData<MainEvent.State>()
    val viewState: LiveData<MainEvent.State> = mutableViewState

    private val mutableActions = MutableLiveData<MainEvent.HandledEvent>()
    val actions: LiveData<MainEvent.HandledEvent> = mutableActions

    val profile: Profile?
        get() = profileRepository.getProfile()

    /**
     * The value is set on mainDispatcher, so this can be called from any thread. LiveData keeps
     * only the latest value, so an action not yet seen by an active observer is replaced by the
     * next one.
     */
    private fun postAction(action: MainEvent.HandledEvent) {
        launch(mainDispatcher) {
            mutableActions.value = action
        }
    }

    // region Upsells

    private suspend fun postUpsell() {
        // The server's reply is stored in bonusUpsellManager. A failure is only logged, so
        // checkBonusUpsell still goes on to start the countdown.
        amRepository.postUpsell().fold(
            onSuccess = { postUpsell ->
                bonusUpsellManager.savePostUpsell(postUpsell)
            },
            onFailure = { error ->
                Timber.e(error, "postUpsell error")
            }
        )
    }

    /**
     * Picks one of several exits. If there is no profile or the upsell was already handled, it
     * only sets the label: the timer text once bonusUpsellManager reports expiry, otherwise the
     * offer text. A non-billable profile is marked handled without a request. A failed fetch
     * returns without marking, so the next call retries. An upsell without an offer is marked
     * handled, with Reset posted when the paywall is active. A real offer starts the countdown,
     * sets the offer label and then shows or resets.
     */
    internal suspend fun checkBonusUpsell() {
        val profile = profileRepository.getProfile()
        if (profile == null || bonusUpsellShown) {
            val labelResId = if (bonusUpsellManager.isExpired) {
                upsellTimerTextResId
            } else {
                bonusUpsellTextResId
            }
            mutableViewState.postValue(getCurrentViewStateValue().copy(paymentLabelResId = labelResId))
            return
        }

        // No label update happens here, so a non-billable user keeps whatever label the state
        // already had.
        if (!profile.isBillable) {
            bonusUpsellShown = true
            return
        }

        val upsellResult = amRepository.getUpsell()
        val upsell = upsellResult.getOrElse { error ->
            Timber.e(error, "getUpsell error")
            return
        }

        bonusUpsellManager.setUpsell(upsell)
        broadcastHelper.sendAction("com.ashleymadison.mobile.action.UPSELL_INFO_FETCHED")

        // The flag is checked again after the suspending fetch, because another call may have set
        // it in the meantime.
        if (!upsell.bonusUpsellOffer || bonusUpsellShown) {
            if (paywallActive) {
                postAction(MainEvent.HandledEvent.Reset())
            }
            bonusUpsellShown = true
            return
        }

        postUpsell()

        // Runs on mainDispatcher, and this method waits for it before posting the label.
        withContext(mainDispatcher) {
            bonusUpsellManager.startCountdown()
        }

        mutableViewState.postValue(getCurrentViewStateValue().copy(paymentLabelResId = bonusUpsellTextResId))

        if (paywallActive) {
            postAction(MainEvent.HandledEvent.Reset())
        } else if (!upsell.bonusUpsellUseFlashBanner && !BuildConfig.USE_FLASH_BANNER_ALWAYS) {
            postAction(MainEvent.HandledEvent.ShowBonusUpsell())
        }
        bonusUpsellShown = true
    }

    // endregion

    // region Verification

    private fun shouldRequireGovId(): Boolean {
        // With no profile this returns false, so startGovIdVerification opens SELFIE. GOV_ID needs
        // both selfie flags off and the gov-id flag on.
        val profile = profileRepository.getProfile() ?: return false
        return !profile.isSelfieVerificationGKOn && !profile.isPaidMaleSelfieVerificationGKOn &&
            profile.isGovIdVerificationGKOn
    }

    /**
     * Fetches a fresh profile and maps it to a dialog code, checked in order. For example,
     * lockedOut = 1 with nag = 1 gives 200, while a blocking popup beats both with 100. A fetch
     * failure is treated as completion, so the upsell check still runs, and emailVerified stays
     * false so a later call retries.
     */
    fun checkEmailVerification() {
        launch {
            if (emailVerified) {
                // While the dialog is open, completion is left to
                // onEmailVerificationFragmentDismissed, so the upsell check does not run twice.
                if (!getCurrentViewStateValue().verificationDialogShowing) {
                    notifyEmailVerificationDone()
                }
                return@launch
            }

            val result = profileRepository.getProfileFromApi()
            result.fold(
                onSuccess = { profile ->
                    emailVerified = true
                    // Dialog code for the email verification screen; -1 means no dialog is needed
                    val verificationState = when {
                        profile.shouldShowBlockingEmailPopup() -> 100
                        profile.emailVerificationLockedOut == 1 -> 200
                        profile.emailVerificationNag == 1 -> 101
                        else -> -1
                    }

                    if (verificationState != -1) {
                        postAction(MainEvent.HandledEvent.EmailVerificationRequired(verificationState))
                        mutableViewState.postValue(getCurrentViewStateValue().copy(verificationDialogShowing = true))
                    } else {
                        notifyEmailVerificationDone()
                    }
                },
                onFailure = { error ->
                    Timber.e(error, "getProfile error")
                    notifyEmailVerificationDone()
                }
            )
        }
    }

    /**
     * Reached only from the VERIFY_SELFIE deep link. Nothing is posted when the flag is off or the
     * user is already verified.
     */
    private fun checkSelfieVerification() {
        profileRepository.getProfile()?.let { profile ->
            if (profile.isSelfieVerificationGKOn && !profile.isSelfieVerified) {
                postAction(MainEvent.HandledEvent.VerificationScreenOpened(VerificationScreenType.SELFIE))
            }
        }
    }

    /**
     * Reached only from the VERIFY_PROFILE deep link, and it mirrors the selfie check with the
     * gov-id flags.
     */
    private fun checkGovIdVerification() {
        profileRepository.getProfile()?.let { profile ->
            if (profile.isGovIdVerificationGKOn && !profile.isGovIdVerified) {
                postAction(MainEvent.HandledEvent.VerificationScreenOpened(VerificationScreenType.GOV_ID))
            }
        }
    }

    /**
     * Sends the broadcast before the upsell check. Because this is a suspend function, the
     * caller's coroutine waits for the whole upsell flow.
     */
    suspend fun notifyEmailVerificationDone() {
        broadcastHelper.sendAction("com.ashleymadison.mobile.action.EMAIL_VERIFICATION_DONE")
        checkBonusUpsell()
    }

    // endregion

    // region Event Handlers

    fun handleBackPress() {
        // With a logged-in intercomManager, back opens the messenger instead of posting Skip.
        if (intercomManager.isLoggedIn) {
            intercomManager.openMessenger()
        } else {
            postAction(MainEvent.HandledEvent.Skip())
        }
    }

    fun startGovIdVerification() {
        val screenType = if (shouldRequireGovId()) {
            VerificationScreenType.GOV_ID
        } else {
            VerificationScreenType.SELFIE
        }
        postAction(MainEvent.HandledEvent.VerificationScreenOpened(screenType))
    }

    /**
     * Clears the dialog flag first, so later checkEmailVerification calls can report completion
     * themselves.
     */
    fun onEmailVerificationFragmentDismissed() {
        launch {
            mutableViewState.postValue(getCurrentViewStateValue().copy(verificationDialogShowing = false))
            notifyEmailVerificationDone()
        }
    }

    /**
     * NotifyItemChanged(0, true) is posted at once in every case, while the modal check, run only
     * when checked, finishes later in its coroutine.
     */
    fun onAutoKeyExchangeChecked(checked: Boolean) {
        checkShouldShowAutoKeyExchangeModal(checked)
        postAction(MainEvent.HandledEvent.NotifyItemChanged(0, true))
    }

    fun postDialogAction() {
        postAction(MainEvent.HandledEvent.Recreate())
    }

    fun postSecondaryDialogAction() {
        postAction(MainEvent.HandledEvent.Start())
    }

    /**
     * The upsell check runs in its own coroutine. The unread count and crash reporter user are
     * refreshed on every resume.
     */
    fun onResume() {
        launch { checkBonusUpsell() }
        getUnreadThreadCount()
        setCrashlyticsUser()
    }

    // endregion

    private fun getCurrentViewStateValue(): MainEvent.State {
        // Before anything has been posted, a default State is used as the base for copies.
        return mutableViewState.value ?: MainEvent.State()
    }

    /**
     * Outside restricted countries no request is made. Inside them, the modal appears only when
     * the server's user object asks for it.
     */
    fun showGDPRIfNeeded() {
        launch {
            if (!countryManager.isRestrictedCountry()) return@launch

            amRepository.shouldShowGdpr().fold(
                onSuccess = { existingUser ->
                    if (existingUser.getShowGDPRModal()) {
                        postAction(MainEvent.HandledEvent.GdprUserLoaded(existingUser))
                    }
                },
                onFailure = { throwable ->
                    Timber.e(throwable)
                }
            )
        }
    }

    /**
     * Builds the header event from the cached profile and does nothing without one. The
     * description is a fixed text when a large photo URL exists, and the placeholder's description
     * otherwise. Translations are loaded only when the verify CTA is shown. For example, age 34
     * and city Paris give the subtitle "34, Paris".
     */
    fun showUserInformation() {
        launch {
            val profile = profileRepository.getProfile() ?: return@launch

            val avatarUrl = profile.featuredPhotoForMyself?.urls?.large
            val avatarDescription = if (avatarUrl != null) "User Photo" else profile.placeholderAvatarContentDescription
            val verifyText = if (!profile.shouldShowVerifyCta()) {
                ""
            } else {
                getVerifyTranslations().noBadgeText
            }

            postAction(
                MainEvent.HandledEvent.PrimeAvatarUpdate(
                    photoUrl = avatarUrl,
                    placeholderRes = profile.placeholderAvatarPrimeIncludedResId,
                    photoDescription = avatarDescription,
                    isPrime = profile.isPrimeUser,
                    displayName = profile.nickname ?: "",
                    verificationBadge = profile.verificationStatus?.getVerificationBadgeModel(),
                    subtitle = "${profile.age}, ${profile.city}",
                    profileNumber = profile.pnum,
                    showPayment = profile.isBillable,
                    showVerifyProfile = profile.shouldShowVerifyCta(),
                    verifyProfileText = verifyText,
                    showListShortcuts = profile.isInTestGroup(Profile.TestGroup.NATIVE_FAVORITE_VIEWED_ME_HAMBURGER)
                )
            )
        }
    }

    /**
     * Uses stored translations only when their language matches the current lang code. Otherwise
     * it fetches, stores the raw text and parses that same text, so the next call can reuse it. A
     * failed fetch returns default data without storing anything. Any exception while reading,
     * storing or parsing also falls back to the default response.
     */
    suspend fun getVerifyTranslations(): GovIdVerificationTranslation {
        val translationType = TranslationType.VERIFY_PROFILE
        val modelResponse: GovIdVerificationTranslationResponse = try {
            val localeName = translationsRepository.localeManager.langCode
            val storedData = translationsRepository.checkStoredTranslations(translationType)
            if (storedData != null && storedData.language == localeName) {
                translationsRepository.gson.fromJson(
                    storedData.translations, object : TypeToken<GovIdVerificationTranslationResponse>() {}.type
                )
            } else {
                val result = translationsRepository.fetchTranslationsFromApi(translationType, localeName)
                val content = result.getOrNull() ?: return GovIdVerificationTranslationResponse().data
                translationsRepository.storeTranslation(translationType, localeName, content.toString())
                translationsRepository.gson.fromJson(
                    content.toString(), object : TypeToken<GovIdVerificationTranslationResponse>() {}.type
                )
            }
        } catch (_: Exception) {
            GovIdVerificationTranslationResponse()
        }
        return modelResponse.data
    }

    /**
     * An updateAction of "force" posts ForceRefresh(true), and "nag" posts ForceRefresh(false).
     * Any other value, or a failed request, posts nothing.
     */
    fun checkForUpdates() {
        launch {
            amRepository.getAppConfigSuspend().fold(
                onSuccess = { config ->
                    val action = config.updateAction
                    if (action == "nag" || action == "force") {
                        postAction(MainEvent.HandledEvent.ForceRefresh(action == "force"))
                    }
                },
                onFailure = { }
            )
        }
    }

    /**
     * The check runs on the calling thread. Only the resulting Stop event goes through
     * mainDispatcher.
     */
    fun checkAppRating() {
        if (appRatingManager.shouldShowPrompt()) {
            postAction(MainEvent.HandledEvent.Stop())
        }
    }

    /**
     * Uses a fresh profile rather than the cached one. Finish is posted only when the key exchange
     * preference is not set and the profile has private photos.
     */
    fun checkShouldShowAutoKeyExchangeModal(checked: Boolean) {
        if (!checked) return
        launch {
            profileRepository.getProfileFromApi().fold(
                onSuccess = { profile ->
                    if (!sessionPreferences.isNotifyKeyExchange() && profile.hasPrivatePhotos()) {
                        postAction(MainEvent.HandledEvent.Finish())
                    }
                },
                onFailure = { error ->
                    Timber.e(error, "getProfile error")
                }
            )
        }
    }

    /**
     * Posts the unread flag on every success. Failures are dropped silently, so the last flag the
     * UI received stays in place.
     */
    private fun getUnreadThreadCount() {
        launch {
            amRepository.getUnreadThreadCount().fold(
                onSuccess = { unreadMailModel ->
                    postAction(MainEvent.HandledEvent.UnreadStatusChanged(unreadMailModel.hasUnreadMessagesForUser()))
                },
                onFailure = { }
            )
        }
    }

    /**
     * Called from runStartupChecks on each launch intent.
     */
    private fun reconnect() {
        socketManager.connect()
    }

    /**
     * Any status other than NOT_CHECKED or HEALTHY posts Dismiss.
     */
    private fun checkSystemStatus() {
        when (systemIntegrityChecker.checkIntegrity()) {
            IntegrityStatus.NOT_CHECKED, IntegrityStatus.HEALTHY -> {
            }
            else -> {
                postAction(MainEvent.HandledEvent.Dismiss())
            }
        }
    }

    /**
     * The BOOST deep link has an effect only when the cached profile says the boost button should
     * appear.
     */
    private fun checkBoostFab() {
        profileRepository.getProfile()?.let { profile ->
            if (profile.shouldShowBoostFab()) {
                postAction(MainEvent.HandledEvent.Refresh())
            }
        }
    }

    fun finishAllActivities() {
        broadcastHelper.sendAction("FINISH_ALL_ACTIVITIES")
    }

    /**
     * Skipped when there is no cached profile or its pnum is null.
     */
    private fun setCrashlyticsUser() {
        profileRepository.getProfile()?.pnum?.let { pnum ->
            CrashReporter.setUserId(pnum)
        }
    }

    /**
     * Does nothing without extras or with a missing or empty destination. Tabs are addressed by
     * index: PROFILE is 0, DISCOVER is 1, MESSAGES is 2.
     */
    private fun handleDeepLink(extras: Bundle?) {
        extras ?: return
        if (extras.containsKey("deep_link_destination")) {
            val destinationString = extras.getString("deep_link_destination")
            if (!destinationString.isNullOrEmpty()) {
                val destination = DeepLinkDestination.valueOf(destinationString)
                when (destination) {
                    DeepLinkDestination.PROFILE -> postAction(MainEvent.HandledEvent.ScrollToItem(0))
                    DeepLinkDestination.DISCOVER -> postAction(MainEvent.HandledEvent.ScrollToItem(1))
                    DeepLinkDestination.MESSAGES -> postAction(MainEvent.HandledEvent.ScrollToItem(2))
                    DeepLinkDestination.FAVORITES -> postAction(MainEvent.HandledEvent.Open())
                    DeepLinkDestination.VIEWED_ME -> postAction(MainEvent.HandledEvent.OpenViewedMe())
                    DeepLinkDestination.TERMS -> termsAndPrivacyManager.openTermsOfService()
                    DeepLinkDestination.VIEW_PROFILE, DeepLinkDestination.CONVERSATION -> {
                        // A missing pnum becomes an empty string, which is passed on unchanged for
                        // the lookup.
                        val pnum = extras.getString("pnum", "")!!
                        handleDeepLinkWithPnum(pnum, destination)
                    }
                    DeepLinkDestination.BOOST -> checkBoostFab()
                    DeepLinkDestination.VERIFY_SELFIE -> checkSelfieVerification()
                    DeepLinkDestination.VERIFY_PROFILE -> checkGovIdVerification()
                    DeepLinkDestination.PURCHASE -> postAction(MainEvent.HandledEvent.Reset())
                }
            }
        }
    }

    /**
     * For CONVERSATION, the messages tab (index 2) is selected before the lookup, so the tab
     * switch happens even if the lookup fails or finds nobody. Only the first returned profile is
     * used, and an empty list ends the coroutine with nothing posted. CONVERSATION wraps that
     * profile in a ProfileState with -1.
     */
    private fun handleDeepLinkWithPnum(pnum: String, destination: DeepLinkDestination) {
        launch {
            if (destination == DeepLinkDestination.CONVERSATION) {
                postAction(MainEvent.HandledEvent.ScrollToItem(2))
            }

            profileRepository.getOtherProfiles(pnum).fold(
                onSuccess = { response ->
                    if (response.profiles.isEmpty()) return@launch
                    val profile = response.profiles[0]
                    if (destination == DeepLinkDestination.VIEW_PROFILE) {
                        postAction(MainEvent.HandledEvent.ProfileDetailOpened(profile))
                    } else if (destination == DeepLinkDestination.CONVERSATION) {
                        postAction(MainEvent.HandledEvent.ProfileStateChanged(ProfileState(profile, -1)))
                    }
                },
                onFailure = { error ->
                    Timber.e(error, "getOtherProfiles error")
                }
            )
        }
    }

    /**
     * Intents without an action are ignored. When the upsell timer finishes, the payment label
     * switches to the timer text.
     */
    fun handleIntent(intent: Intent) {
        val action = intent.action ?: return
        when (action) {
            "profile_image_change" -> showUserInformation()
            "profile_updated" -> showUserInformation()
            "profile_info_updated" -> postAction(MainEvent.HandledEvent.NotifyItemChanged(0, false))
            "com.ashleymadison.mobile.action.DEEP_LINK" -> handleDeepLink(intent.extras)
            "FINISH_ALL_ACTIVITIES" -> postAction(MainEvent.HandledEvent.Cancel())
            "com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST" -> {
                mutableViewState.postValue(getCurrentViewStateValue().copy(paymentLabelResId = upsellTimerTextResId))
            }
            else -> Unit
        }
    }

    /**
     * The intent is handled directly only when it comes from onboarding or the onboarding paywall,
     * carries the bypass flag, or no PIN is set. For example, with a PIN set and no extras, only
     * Close is posted and deep links in the intent are not handled here. Startup checks run in
     * every case.
     */
    fun handleLaunchIntent(intent: Intent) {
        val extras = intent.extras
        val isFromOnboarding = extras?.getBoolean("from_on_boarding", false) == true
        val isFromOnboardingPaywall = extras?.getBoolean("from_on_boarding_paywall", false) == true
        val bypassPinLock = extras?.getBoolean("bypass_app_lock", false) == true
        val hasPinLock = appLockManager.hasPinSet()

        if (isFromOnboarding || isFromOnboardingPaywall || bypassPinLock || !hasPinLock) {
            handleIntent(intent)
        } else {
            postAction(MainEvent.HandledEvent.Close())
        }

        runStartupChecks(isFromOnboardingPaywall)
    }

    /**
     * paywallActive is assigned first, so any later upsell check sees this launch's value.
     */
    private fun runStartupChecks(fromOnboardingPaywall: Boolean) {
        paywallActive = fromOnboardingPaywall
        showUserInformation()
        reconnect()
        showGDPRIfNeeded()
        checkSystemStatus()
    }

    fun logAction(actionName: String) {
        analyticsManager.logEvent(actionName)
    }

    fun trackEvent(event: String) {
        analyticsManager.trackEvent(event)
    }

    /**
     * The two payment labels checkBonusUpsell and handleIntent switch between: the offer text
     * while an offer is live, and the timer text once it has expired.
     */
    companion object {
        private val bonusUpsellTextResId: Int = R.string.upsell__bonus_offer
        private val upsellTimerTextResId: Int = R.string.upsell__bonus_upsell_timer
    }
}
