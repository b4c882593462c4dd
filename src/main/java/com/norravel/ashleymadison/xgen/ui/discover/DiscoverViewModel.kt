/*
 * Drives the discover screen. It picks a search filter, fills in its location, runs the search,
 * and publishes a list of header, profile and footer items through LiveData for the UI to observe.
 * Before the list is published, the search result passes through a chain of callbacks (mic banner,
 * credits packages, then Play Billing product details) that decides which promos the header
 * carries. The class also handles adapter taps and Play Billing callbacks, and runs a prioritized
 * chain of verification gates and one-time popups backed by two preference stores. RxJava
 * subscriptions are collected in one CompositeDisposable that onCleared disposes, while coroutine
 * work goes through the base class's launch.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import app.analytics.AnalyticsManager
import android.app.Activity
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.billing.BillingCallback
import app.billing.BillingManager
import app.boost.BoostInfo
import com.norravel.ashleymadison.xgen.data.model.DiscoverSearchResponse
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages
import com.norravel.ashleymadison.xgen.data.model.billing.FiftyCreditsPromoInfo
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.billing.QueryResult
import com.norravel.ashleymadison.xgen.data.model.discover.DiscoverListItem
import com.norravel.ashleymadison.xgen.data.model.discover.DiscoverListItem.FooterListItem
import com.norravel.ashleymadison.xgen.data.model.discover.DiscoverListItem.HeaderListItem
import com.norravel.ashleymadison.xgen.data.model.discover.DiscoverListItem.ShimmerListItem
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.norravel.ashleymadison.xgen.data.model.lifecycleoffer.LifecycleOfferPoint
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerResponse
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.popup.PopupKey
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState
import com.norravel.ashleymadison.xgen.data.model.search.ProximitySearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.RangeValueSearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter
import com.norravel.ashleymadison.xgen.data.model.search.SearchParameter
import com.norravel.ashleymadison.xgen.data.model.search.SingleValueSearchParameter
import com.norravel.ashleymadison.xgen.data.model.translation.BoostPopUpTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.DiscoverTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.DiscoverTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.NoMatchesTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.OfferTranslationResponse
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.gson.reflect.TypeToken
import com.norravel.ashleymadison.xgen.ui.FavoriteNetworkState
import com.norravel.ashleymadison.xgen.ui.NetworkState
import app.livedata.SingleLiveEvent
import app.config.TranslationType
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import logging.Logger
import app.core.LastLocationProvider
import app.core.PlayAgeSignalsChecker
import app.core.UpsellTimer
import app.auth.ApiException
import app.prefs.AppPreferences
import app.repository.BillingRepository
import app.repository.DiscoverRepository
import app.repository.MicBannerRepository
import verification.VerificationScreenType

/**
 * tempPreferences and sessionPreferences are two separate stores. tempPreferences holds the
 * verificationSkippedOrStarted, dorroDexShown, tamInfoShown and dordeNor flags. sessionPreferences
 * holds lifecycleOfferLastShown and profileReviewAdvisoryPopupShown. The dispatcher is only handed
 * to BaseViewModel. Billing events reach the BillingCallback overrides only after
 * registerBillingCallback has been called.
 */
class DiscoverViewModel(
    private val discoverRepository: DiscoverRepository,
    private val profileRepository: ProfileRepository,
    private val billingRepository: BillingRepository,
    private val translationsRepository: TranslationsRepository,
    private val micRepository: MicBannerRepository,
    private val locationManager: LastLocationProvider,
    private val analyticsManager: AnalyticsManager,
    private val billingManager: BillingManager,
    private val bonusUpsellManager: UpsellTimer,
    private val tempPreferences: AppPreferences,
    private val sessionPreferences: AppPreferences,
    private val ageSignalsManager: PlayAgeSignalsChecker,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher), DiscoverAdapter.Listener, BillingCallback {

    // Live data for profile and discover list
    val profileLiveData = MutableLiveData<Profile>()
    /**
     * Set synchronously to loadingPlaceholders when a reload starts, then replaced by
     * publishSearchResults with header, profiles and footer.
     */
    val discoverListLiveData = MutableLiveData<List<DiscoverListItem>>()

    // Live data for more list items
    val moreListLiveData = MutableLiveData<List<DiscoverListItem>>()

    // Local state
    private var searchFilter: SearchFilter? = null

    /**
     * Written only by setLocationLabel, and only when both parts are non-null.
     */
    val locationLiveData = MutableLiveData<Pair<String, String>>() // (state, country)

    // Loading and state management
    val loadingStateLiveData = MutableLiveData<NetworkState>()
    /**
     * Success carries the same Profile object with isFavorite already flipped, plus its adapter
     * position. Error is shared by the add and remove paths.
     */
    val favoriteEventLiveData = MutableLiveData<FavoriteNetworkState>()
    /**
     * Single channel for every screen change. Main-thread paths set value, while billing and
     * coroutine callbacks use postValue.
     */
    val navigationLiveData = MutableLiveData<DiscoverDestination>()
    /**
     * Receives mapped purchase failures and AlreadyOwned when the promo product is already in the
     * purchase list.
     */
    val creditsEventLiveData = MutableLiveData<PurchaseOutcome>()
    /**
     * Fires only when the purchase that succeeded is the product currently held in
     * selectedProduct.
     */
    val purchaseSuccessEvent = SingleLiveEvent<Boolean>()
    /**
     * One-shot event posted both by onPurchaseVerified and by checkDordeNor when its stored flag
     * is set.
     */
    val dordeNorEvent = SingleLiveEvent<Boolean>()
    /**
     * Set only in onProductDetailsQueried, after the currency check passes. While it is null,
     * onBoostPromoClick logs an event and does nothing.
     */
    private var selectedProduct: ProductDetails? = null
    val paywallTranslationLiveData = MutableLiveData<Pair<PaywallType, PaywallTranslationResponse>>()
    /**
     * True while the bonus upsell offers a flash banner. It is copied into every HeaderListItem
     * built after it changes.
     */
    private var boostPending = false
    val showBoostFabLiveData = MutableLiveData<Boolean>()
    /**
     * profileJob and boostJob are cancelled by resetTimers before showBoostInfo relaunches them,
     * so at most one pair of boost timers runs at a time.
     */
    private var profileJob: Job? = null
    private var boostJob: Job? = null
    val selfieVerificationLiveData = MutableLiveData<VerificationScreenType>()
    /**
     * Last BoostInfo built by upsellTimerInfo. The profileJob loop compares its progress with the
     * profile to decide whether to pulse the FAB.
     */
    private var boostData: BoostInfo? = null
    /**
     * Null until getBoostTranslation finishes. On failure it is set to an empty
     * BoostPopUpTranslation, which also stops later reloads.
     */
    private var boostTranslation: BoostPopUpTranslation? = null
    val profileReviewNoticeLiveData = MutableLiveData<Boolean>()
    val purchaseEventLiveData = MutableLiveData<Boolean>()
    val dordeNorLiveData = MutableLiveData<Boolean>()
    /**
     * Same caching rule as boostTranslation: null means not loaded yet, and an empty object is
     * stored on failure.
     */
    private var discoverTranslation: DiscoverTranslation? = null
    /**
     * Guards onMessageClick against repeated taps. It is cleared in both the success and the error
     * callback.
     */
    private var tapPending = false

    /**
     * Posted by checkElreTo when that popup should show.
     */
    val elreToEventLiveData = MutableLiveData<Boolean>()
    /**
     * Posted at most once per day index, as computed in checkLifecycleOffer.
     */
    val lifecycleOfferLiveData = MutableLiveData<Boolean>()

    // Disposables for managing RxJava subscriptions
    private val disposables = CompositeDisposable()


    /**
     * Six items: a header, four shimmer rows and a footer. The same list instance is reused on
     * every reload.
     */
    private val loadingPlaceholders = mutableListOf<DiscoverListItem>().apply {
        add(HeaderListItem(true))
        repeat(4) { add(ShimmerListItem) }
        add(FooterListItem(true))
    }


    /**
     * Pulse event: posted true when the boost progress differs from the cached boostData, and
     * again when the boost time runs out.
     */
    val boostFabLiveData = MutableLiveData<Boolean>()
    /**
     * Carries (minutes, seconds) from onUpsellTimerTick.
     */
    val upsellTimerLiveData = MutableLiveData<Pair<String, String>>()

    /**
     * Forwards the bonus upsell countdown broadcast to the header; a tick missing either part is
     * dropped.
     */
    fun onUpsellTimerTick(upsellTimerMin: String?, upsellTimerSec: String?) {
        if (upsellTimerMin != null && upsellTimerSec != null) {
            upsellTimerLiveData.value = Pair(upsellTimerMin, upsellTimerSec)
        }
    }

    /**
     * Pnums the last search reported but did not fetch. Cleared at the start of searchWithFilter,
     * appended in publishSearchResults, and drained in batches of up to 50 by loadOtherProfiles.
     */
    private val shownProfilePnums = mutableListOf<String>()

    //***************START********** DiscoverAdapter.Listener override********START***********
    override fun onMessageClick(profile: Profile, position: Int) {
        // A second tap while a request is in flight is ignored. If neither callback ever runs, the
        // flag stays set and later taps are ignored too.
        if (tapPending) return
        tapPending = true
        // Success navigates to the conversation for this profile and position. Failure goes
        // through onPaywallError, which may show the paywall.
        disposables.add(
            profileRepository.blockProfile(
                profile.pnum,
                { onProfileLoaded(profile, position) },
                { onProfileLoadError(it) }
            )
        )
    }

    override fun onPromoDismissed() {
        navigationLiveData.value = DiscoverDestination.BackDestination
    }

    override fun onProfileTapped(profile: Profile, position: Int) {
        navigationLiveData.value = DiscoverDestination.ProfileDestination(ProfileState(profile, position))
    }

    override fun onFavoriteToggled(profile: Profile, position: Int, isFavorite: Boolean) {
        // Adding goes through sendProfileActionAlt and removing through sendProfileAction. The
        // local profile's isFavorite changes only in the success callbacks.
        if (isFavorite) {
            // Add to favorites
            disposables.add(
                discoverRepository.sendProfileActionAlt(profile.pnum, {
                    onFavoriteAdded(profile, position)
                }, {
                    onPostFavoriteError(it)
                })
            )
        } else {
            // Remove from favorites
            disposables.add(
                discoverRepository.sendProfileAction(profile.pnum, {
                    onFavoriteRemoved(profile, position)
                }, {
                    onDeleteFavoriteError(it)
                })
            )
        }
    }

    override fun onViewMoreClicked() {
        // Does nothing until a filter has been applied or resolved.
        searchFilter?.let {
            navigationLiveData.value = DiscoverDestination.SearchFiltersDestination(it)
        }
    }


    override fun onBoostPromoClick(activity: Activity) {
        // Copied to a local val so the query callback uses the product present at click time, even
        // if selectedProduct changes before purchases return.
        val product = selectedProduct
        if (product == null) {
            analyticsManager.logEvent("DISCOVER_FIFTY_CREDITS_SKU_NULL")
            return
        }
        // Existing purchases are checked first, so a promo product still owned reports
        // AlreadyOwned instead of opening a second billing flow.
        billingManager.queryPurchases { purchases ->
            launchFiftyCreditsPurchase(activity, product, purchases)
        }
    }

    override fun onPromoClosed() {
        navigationLiveData.value = DiscoverDestination.DismissDestination
    }

    override fun onIdentityClick(isVerified: Boolean, nickname: String, gender: String) {
        val profile = getCurrentProfile()
        // Selfie verification replaces the modal only when the profile wants the modal, the tapped
        // member is unverified, and the gender matches the user's own. Any other combination,
        // including a null profile, opens VerifiedMemberDestination.
        if (profile != null && profile.shouldShowVerifiedMemberModal() && !isVerified) {
            // Own gender: offer selfie verification instead of the member modal
            if (getCurrentProfile()?.gender == gender) {
                selfieVerificationLiveData.postValue(VerificationScreenType.SELFIE)
                return
            }
        }
        navigationLiveData.value = DiscoverDestination.VerifiedMemberDestination(isVerified, nickname)
    }
    //***************END********** DiscoverAdapter.Listener override********END***********


    //***************START********** BillingCallback override********START***********
    override fun onPurchaseUpdated(purchase: Purchase) {
        analyticsManager.logEvent("IAB_PURCHASE_PENDING")
    }

    override fun onPurchaseVerified(productId: String, response: PostPurchaseResponse) {
        // Verification only fires dordeNorEvent. Success handling comes separately in
        // onPurchaseSuccess.
        dordeNorEvent.postValue(true)
    }

    override fun onPurchaseSuccess(productId: String, response: PostPurchaseResponse) {
        // A response without transactionFeedback triggers no navigation.
        response.transactionFeedback?.let {
            navigationLiveData.postValue(DiscoverDestination.PurchaseSuccessDestination(it))
        }
        // Purchases of other products still navigate when feedback exists, but do not fire
        // purchaseSuccessEvent.
        if (productId == selectedProduct?.productId) {
            purchaseSuccessEvent.postValue(true)
        }
    }

    override fun onPurchaseError(error: PurchaseError) {
        // The mapped outcome is always posted. Only BillingError additionally logs analytics with
        // its response code.
        creditsEventLiveData.postValue(PurchaseOutcome.PurchaseErrorMapper.fromPurchaseError(error))
        if (error is PurchaseError.BillingError) {
            analyticsManager.logEvent("IAB_PURCHASE_ERROR_IAB")
            analyticsManager.trackEvent("Purchase Failed", "Error Response Code: ${error.responseCode}")
        }
    }

    override fun onConnectionLost() {
        analyticsManager.logEvent("IAB_PURCHASE_CANCELED")
        analyticsManager.trackEvent("Purchase Cancelled", "User Cancelled Purchase")
    }

    override fun onBillingError(responseCode: Int) {
        // The raw billing response code is mapped to an outcome for the UI.
        creditsEventLiveData.postValue(PurchaseOutcome.PurchaseErrorMapper.fromBillingResponseCode(responseCode))
    }
    //***************END********** BillingCallback override********END***********


    override val noMatchesTranslation: NoMatchesTranslation get() {
        // Falls back to an empty translation while discoverTranslation has not loaded.
        return discoverTranslation?.noMatches ?: NoMatchesTranslation()
    }

    override val upsellTimerInfo: BoostInfo get() {
        Logger.logDebug("test12345 getBoostData")
        // Example: 5,400,000 ms left gives 90 minutes, which formats as "01:30". Seconds are
        // dropped by integer division, so 59,999 ms shows "00:00". Hours are not capped, so 100
        // hours shows "100:00". With no profile, an empty BoostInfo is returned and boostData is
        // left unchanged.
        val profile = getCurrentProfile() ?: return BoostInfo(false, "", "", 0)
        val totalMinutes = profile.remainingBoostTimeInMillis / 60000
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        val hasBoost = profile.hasBoost()
        val percentage = profile.remainingBoostPercentage
        val translations = boostTranslation ?: BoostPopUpTranslation()
        val text = translations.subText
        val time = "%02d:%02d".format(hours, minutes)
        val info = BoostInfo(hasBoost, time, text, percentage)
        // Cached so the showBoostInfo loop can detect progress changes.
        boostData = info
        return info
    }


    fun loadOtherProfiles() {
        // Takes the first 50 pending pnums. They are removed only after a successful fetch, so
        // after an error the next call retries the same batch. Example: 120 pending pnums go out
        // as 50, 50 and 20. With none pending, nothing is requested.
        val pnumsToFetch = shownProfilePnums.take(50)
        if (pnumsToFetch.isNotEmpty()) {
            val pnumsString = pnumsToFetch.joinToString(",")
            disposables.add(
                discoverRepository.loadOtherProfiles(
                    pnumsString,
                    { otherProfiles -> onOtherProfilesFetched(pnumsToFetch, otherProfiles.toMutableList()) },
                    { onOtherProfilesError(it) }
                )
            )
        }
    }

    fun setPreferredSearchFilter(pnum: String, filters: HashMap<String, SearchParameter>) {
        // A stored filter for this pnum wins. Otherwise one is built from the server parameter
        // map, using defaults when a key is missing or has another type. For example, no ageRange
        // gives 18 to 44, and no proximity gives radius 150.
        val preferredFilter = discoverRepository.getPreferredSearchFilter(pnum) ?: run {
            // No stored filter: build one from the search parameters
            val ageRangeParam = filters["ageRange"] as? com.norravel.ashleymadison.xgen.data.model.search.RangeValueSearchParameter
            val onlineStatusParam =
                filters["loginStatus"] as? com.norravel.ashleymadison.xgen.data.model.search.SingleValueSearchParameter
            val proximityParam =
                filters["proximity"] as? com.norravel.ashleymadison.xgen.data.model.search.ProximitySearchParameter
            val minAge = (ageRangeParam?.value?.from) ?: 18
            val maxAge = (ageRangeParam?.value?.to) ?: 44
            val onlineStatus = onlineStatusParam?.value ?: "0"
            val distance = (proximityParam?.value?.radius) ?: 150
            SearchFilter(ageRangeFrom = minAge, ageRangeTo = maxAge, loginStatus = onlineStatus, proximityRadius = distance)
        }
        // The located filter becomes searchFilter and is searched immediately.
        resolveLocation(preferredFilter) { onSearchResultsReceived(it) }
    }


    fun refreshSearch() {
        // Fallback search used when a filtered search returns no items. It uses a fixed 18 to 66
        // age range with no location, and publishes with includeFooter false.
        val dummyFilter = SearchFilter(ageRangeFrom = 18, ageRangeTo = 66)
        val filterMap = dummyFilter.toHashMap()
        disposables.add(
            discoverRepository.postDiscoverSearch(filterMap, {
                publishSearchResponse(it, false)
            }, ::onSearchError)
        )
    }


    /**
     * The profile is read before the async mic request. The promo decision uses this snapshot,
     * which may be null.
     */
    fun publishSearchResponse(searchResponse: DiscoverSearchResponse, includeFooter: Boolean) {
        val profile = profileRepository.getProfile()
        disposables.add(
            micRepository.getMicBanner(
                { micResponse ->
                    onMicBannerLoaded(profile, searchResponse, includeFooter, micResponse)
                },
                { throwable ->
                    onMicBannerError(profile, searchResponse, includeFooter, throwable)
                }
            )
        )
    }


    fun setLocationLabel(state: String?, country: String?) {
        if (state != null && country != null) {
            locationLiveData.value = Pair(state, country)
        }
    }


    /**
     * Used for both search and search-parameter failures. It sets value, so it expects to run on
     * the main thread.
     */
    private fun onSearchError(ex: Throwable) {
        Logger.logError(ex, "onSearchError")
        loadingStateLiveData.value = NetworkState.Error
    }

    /**
     * The profile argument is not used. Only the two jobs are cancelled.
     */
    private fun resetTimers(profile: Profile) {
        profileJob?.cancel()
        boostJob?.cancel()
    }

    private fun doOnProfileComplete(profile: Profile) {
        profileLiveData.value = profile
    }


    private fun logGetProfileError(error: Throwable) {
        Logger.logError(error, "getProfile error")
    }

    /**
     * Starts the billing flow for this single product, then logs add_to_cart with quantity 1. The
     * currency is an empty string when the product has no one-time offer details.
     */
    private fun addFiftyCreditsToCart(activity: Activity, product: ProductDetails) {
        val productDetails = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
            .build()
        val billingParams = listOf(productDetails)
        billingManager.launchBillingFlow(
            activity,
            billingParams,
            false
        )
        analyticsManager.logEventWithBundle(
            "add_to_cart",
            bundleOf(
                "item_id" to product.productId,
                "item_name" to product.name,
                "currency" to (product.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""),
                "quantity" to 1
            )
        )
    }

    /**
     * The day index is milliseconds divided by 86,400,000, which counts whole UTC days since the
     * epoch. For example, 1,728,000,000 ms is day 20. The day is stored before posting, so a
     * second checkPopups on the same day skips this popup.
     */
    private fun checkLifecycleOffer(profile: Profile): Boolean {
        if (!profile.isLifecycleOfferEnabled) return false
        val lastShown = sessionPreferences.getLong("lifecycleOfferLastShown", -1L)
        val today = System.currentTimeMillis() / (24 * 60 * 60 * 1000)
        if (lastShown == today) return false
        sessionPreferences.putLong("lifecycleOfferLastShown", today)
        lifecycleOfferLiveData.postValue(true)
        return true
    }

    /**
     * Unlike the other gates, this one does not consult any preference flag. It posts whenever the
     * profile demands it.
     */
    private fun checkForcedAgeVerification(profile: Profile): Boolean {
        val needsAge = profile.shouldForceVerification()
        if (needsAge) {
            selfieVerificationLiveData.postValue(VerificationScreenType.AGE)
        }
        return needsAge
    }

    /**
     * Waits until the bonus upsell timer has expired and the user has not already skipped or
     * started verification.
     */
    private fun checkSelfieOnboarding(profile: Profile): Boolean {
        if (profile.shouldShowSelfieVerificationInOnboarding() &&
            !tempPreferences.getBoolean("verificationSkippedOrStarted") &&
            bonusUpsellManager.isExpired
        ) {
            selfieVerificationLiveData.postValue(VerificationScreenType.SELFIE)
            return true
        }
        return false
    }

    /**
     * Shown only when enabled, the profile has no discreet persona, and dorroDexShown is not yet
     * stored. The flag is written by onDorroDexDismissed, not here.
     */
    fun checkElreTo(profile: Profile): Boolean {
        if (!profile.isElreToEnabled) return false
        if (profile.hasDiscreetPersona()) return false
        if (tempPreferences.getBoolean("dorroDexShown", false)) return false
        elreToEventLiveData.postValue(true)
        return true
    }

    /**
     * Skipped if the server marks the popup seen or tamInfoShown is set locally. tamInfoShown is
     * written by onTamInfoDismissed.
     */
    fun checkNewDatingPreferences(profile: Profile): Boolean {
        if (!profile.isNewDatingPreferencesEnabled) return false
        if (profile.isPopupSeen(PopupKey.NEW_DATING_PREFERENCES.key)) return false
        if (tempPreferences.getBoolean("tamInfoShown", false)) return false
        dordeNorLiveData.postValue(true)
        return true
    }

    /**
     * Government ID verification requires every check to pass: the redirect flag, no prior skip or
     * start, an expired upsell timer, and a female profile.
     */
    private fun checkProfileVerificationRedirect(profile: Profile): Boolean {
        if (!profile.shouldRedirectToProfileVerification()) return false
        if (tempPreferences.getBoolean("verificationSkippedOrStarted")) return false
        if (!bonusUpsellManager.isExpired) return false
        if (!profile.isFemale()) return false
        selfieVerificationLiveData.postValue(VerificationScreenType.GOV_ID)
        return true
    }

    /**
     * The flag is written before posting, so the notice appears once per sessionPreferences
     * lifetime.
     */
    private fun checkProfileReviewNotice(profile: Profile): Boolean {
        if (!sessionPreferences.getBoolean("profileReviewAdvisoryPopupShown", false)
            && profile.showProfileReviewNotice == true) {
            sessionPreferences.putBoolean("profileReviewAdvisoryPopupShown", true)
            profileReviewNoticeLiveData.postValue(true)
            return true
        }
        return false
    }

    /**
     * Recording the flag and rerunning the chain lets the next popup in priority order appear.
     */
    fun onDorroDexDismissed() {
        tempPreferences.putBoolean("dorroDexShown", true)
        checkPopups()
    }

    fun onTamInfoDismissed() {
        tempPreferences.putBoolean("tamInfoShown", true)
        checkPopups()
    }

    /**
     * Consume-once flag: the event fires and the flag is reset, so later calls do nothing until it
     * is set again.
     */
    fun checkDordeNor() {
        if (tempPreferences.getBoolean("dordeNor")) {
            dordeNorEvent.postValue(true)
            tempPreferences.putBoolean("dordeNor", false)
        }
    }

    /**
     * Reruns the full gate chain, which ends in checkPopups if no gate applies.
     */
    fun onVerificationGateDismissed() {
        checkVerificationGates()
    }


    /**
     * A reload postponed while the upsell was active runs here once the upsell timer has expired.
     */
    fun resumeBoostIfNeeded() {
        if (boostPending && bonusUpsellManager.isExpired) {
            boostPending = false
            reloadDiscover()
        }
    }

    /**
     * Reloads only on the false-to-true edge, so the header picks up the banner. A change back to
     * false does not reload.
     */
    fun onBonusUpsellChanged() {
        val prevPending = boostPending
        val upsell = bonusUpsellManager.getUpsell()
        boostPending = upsell != null && upsell.bonusUpsellOffer && upsell.bonusUpsellUseFlashBanner
        if (!prevPending && boostPending) {
            reloadDiscover()
        }
    }

    /**
     * The order sets priority: dating preferences, elreTo, review notice, then lifecycle offer.
     * The first check that posts ends the chain. The age-signals check runs only when none of them
     * fired.
     */
    fun checkPopups() {
        val profile = profileRepository.getProfile() ?: return
        if (checkNewDatingPreferences(profile)) return
        if (checkElreTo(profile)) return
        if (checkProfileReviewNotice(profile)) return
        if (checkLifecycleOffer(profile)) return
        checkPlayAgeSignals()
    }

    private fun checkPlayAgeSignals() {
        launch { ageSignalsManager.check() }
    }

    /**
     * Verification gates take precedence over popups. A posted gate stops the chain, and
     * onVerificationGateDismissed resumes it.
     */
    fun checkVerificationGates() {
        val profile = profileRepository.getProfile() ?: return
        if (checkForcedAgeVerification(profile)) return
        if (checkSelfieOnboarding(profile)) return
        if (checkProfileVerificationRedirect(profile)) return
        checkPopups()
    }

    /**
     * Replaces the current filter and reloads, which searches with it directly.
     */
    fun applySearchFilter(searchFilter: SearchFilter) {
        this.searchFilter = searchFilter
        reloadDiscover()
    }

    /**
     * Placeholders and Loading are shown synchronously before any request. Without a filter,
     * search parameters are fetched first. If no profile is stored, nothing further runs and the
     * placeholders stay.
     */
    fun reloadDiscover() {
        discoverListLiveData.value = loadingPlaceholders
        loadingStateLiveData.value = NetworkState.Loading
        val filter = searchFilter
        if (filter != null) {
            searchWithFilter(filter)
            return
        }
        fetchSearchParameters()
    }

    private fun fetchSearchParameters() {
        val profile = profileRepository.getProfile()
        if (profile != null) {
            disposables.add(
                discoverRepository.loadSearchParameters({ params ->
                    setPreferredSearchFilter(profile.pnum, params)
                }, ::onSearchError)
            )
        }
    }

    /**
     * Registration is explicit. onCleared removes this listener and disposes all RxJava
     * subscriptions.
     */
    fun registerBillingCallback() {
        billingManager.setListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        billingManager.removeListener(this)
        disposables.dispose()
    }


    /**
     * Header, profiles, then a footer whose flag is true when unfetched pnums remain. It uses
     * postValue because it is reached from billing and network callbacks.
     */
    private fun publishSearchResults(
        response: DiscoverSearchResponse,
        headerListItem: HeaderListItem
    ) {
        val items = mutableListOf<DiscoverListItem>()
        items.add(headerListItem)
        items.addAll(response.items)
        items.add(FooterListItem(response.nonFetchedProfilePnums.isNotEmpty()))
        discoverListLiveData.postValue(items)
        loadingStateLiveData.postValue(NetworkState.Idle)
        shownProfilePnums.addAll(response.nonFetchedProfilePnums)
    }

    private fun onMicBannerLoaded(
        profile: Profile?,
        searchResponse: DiscoverSearchResponse,
        includeFooter: Boolean,
        micResponse: MicBannerResponse
    ) {
        // The free-credits promo is hidden when the profile is not billable, or has no promos and
        // the mic banner is not purchasable. A null profile makes both comparisons false, so the
        // credits path runs.
        val shouldHideFreeCredits = profile?.isBillable == false ||
                (profile?.has_promos == false && !micResponse.isEligibleForPurchase)
        if (shouldHideFreeCredits) {
            publishSearchResults(searchResponse,
                HeaderListItem(includeFooter, boostPending))
            return
        }
        loadCreditsPackages(micResponse, searchResponse, includeFooter)
    }

    private fun onMicBannerError(
        profile: Profile?,
        searchResponse: DiscoverSearchResponse,
        includeFooter: Boolean,
        throwable: Throwable
    ) {
        Logger.logException(throwable)
        // Same rule as the success path, but ineligibility is assumed: the credits path continues
        // with MicBannerResponse(false).
        val shouldHideFreeCredits = profile?.isBillable == false ||
                profile?.has_promos == false
        if (shouldHideFreeCredits) {
            publishSearchResults(searchResponse,
                HeaderListItem(includeFooter, boostPending))
            return
        }
        loadCreditsPackages(MicBannerResponse(false), searchResponse, includeFooter)
    }

    private fun loadCreditsPackages(
        micResponse: MicBannerResponse,
        searchResponse: DiscoverSearchResponse,
        includeFooter: Boolean
    ) {
        // Success and failure both end in publishSearchResults, either directly or after the
        // product query.
        disposables.add(
            billingRepository.getCreditsPackages(
                { creditsResponse ->
                    onCreditsPackagesLoaded(searchResponse, includeFooter, micResponse, creditsResponse)
                },
                { ex ->
                    onCreditsPackagesError(searchResponse, includeFooter, ex)
                }
            )
        )
    }

    private fun queryProductDetails(
        selected: CreditsPackages.Package,
        searchResponse: DiscoverSearchResponse,
        includeFooter: Boolean,
        micResponse: MicBannerResponse
    ) {
        // "inapp" is the Play Billing type for one-time products, matching the
        // oneTimePurchaseOfferDetails read later.
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductType("inapp")
            .setProductId(selected.store_product_id)
            .build()
        billingManager.queryProductDetails(listOf(product)) {
            onProductDetailsQueried(
                searchResponse,
                includeFooter,
                micResponse,
                selected,
                it
            )
        }
    }


    private fun onOtherProfilesFetched(
        pnums: List<String>,
        otherProfiles: MutableList<DiscoverListItem>
    ) {
        // Drops the fetched batch. The footer shows whether more remain. Example: 70 pending minus
        // 50 fetched leaves 20, so the footer flag is true.
        shownProfilePnums.removeAll(pnums)
        otherProfiles.add(FooterListItem(shownProfilePnums.isNotEmpty()))
        moreListLiveData.value = otherProfiles
    }

    private fun onOtherProfilesError(error: Throwable) {
        Logger.logError(error, "fetchOtherProfiles error")
        loadingStateLiveData.value = NetworkState.Error
    }

    private fun onProfileUpdated(profile: Profile) {
        // Update boost info if profile has it
        applyProfileBoost(profile)
        // profileLiveData is published the first time, and afterwards only when the hidden or
        // new-female flag changes. Other profile changes do not republish it.
        when (profileLiveData.value) {
            null -> doOnProfileComplete(profile)
            else -> {
                if (profileLiveData.value!!.isHiddenBool() != profile.isHiddenBool() ||
                    profileLiveData.value!!.isNewFemale() != profile.isNewFemale()
                ) {
                    doOnProfileComplete(profile)
                }
            }
        }
    }


    private fun onProfileLoadError(error: Throwable) {
        onPaywallError(error)
        tapPending = false
    }

    private fun onProfileLoaded(profile: Profile, position: Int) {
        navigationLiveData.value = DiscoverDestination.ConversationDestination(ProfileState(profile, position))
        tapPending = false
    }

    /**
     * Mutates the given filter in place and passes it to callback. When device location is used,
     * the callback runs later from fetchLastLocation.
     */
    fun resolveLocation(
        filter: SearchFilter,
        callback: (SearchFilter) -> Unit
    ) {
        // Priority: manual preferred location > device location (if opted in) > null
        val preferredLocation = discoverRepository.getPreferredSearchLocation()
        if (preferredLocation != null) {
            filter.proximityLatitude = preferredLocation.latitude
            filter.proximityLongitude = preferredLocation.longitude
            filter.useCurrentLocation = false
            callback(filter)
            return
        }
        if (discoverRepository.isShowMyLocation() && locationManager.hasLocationPermission()) {
            locationManager.fetchLastLocation(
                { coordinate -> onCoordinateResolved(filter, callback, coordinate) },
                { onLocationUnavailable(filter, callback) }
            )
            return
        }
        filter.proximityLatitude = null
        filter.proximityLongitude = null
        filter.useCurrentLocation = false
        callback(filter)
    }

    /**
     * The FAB visibility is posted every time. Translation loading and timers start only while a
     * boost is active.
     */
    fun applyProfileBoost(profile: Profile) {
        showBoostFabLiveData.postValue(profile.shouldShowBoostFab())
        if (profile.hasBoost()) {
            getBoostTranslation()
            showBoostInfo(profile)
        }
    }

    /**
     * Two coroutines watch the same profile snapshot. One checks every 30 minutes and pulses when
     * the progress differs from boostData. The other waits the full remaining boost time, then
     * re-evaluates FAB visibility and pulses.
     */
    private fun showBoostInfo(profile: Profile) {
        resetTimers(profile)
        profileJob = launch {
            while (profile.hasBoost()) {
                val info = boostData
                // A null boostData counts as changed, so the first pass pulses.
                val isUnchanged = info != null &&
                        profile.remainingBoostPercentage == info.progress
                if (!isUnchanged) {
                    boostFabLiveData.postValue(true)
                }
                // Re-check every 30 minutes
                delay(1800000L)
            }
        }
        boostJob = launch {
            // Waits the full remaining boost time from the snapshot.
            delay(profile.remainingBoostTimeInMillis)
            showBoostFabLiveData.postValue(profile.shouldShowBoostFab())
            boostFabLiveData.postValue(true)
        }
    }

    private fun onSearchResultsReceived(filter: SearchFilter) {
        searchFilter = filter
        searchWithFilter(filter)
    }

    private fun onCoordinateResolved(
        filter: SearchFilter,
        callback: (SearchFilter) -> Unit,
        coord: Pair<Double?, Double?>
    ) {
        // Coordinates may still be null here. useCurrentLocation is set true regardless.
        filter.proximityLatitude = coord.first
        filter.proximityLongitude = coord.second
        filter.useCurrentLocation = true
        callback(filter)
    }

    private fun onLocationUnavailable(
        filter: SearchFilter,
        callback: (SearchFilter) -> Unit
    ) {
        // Same outcome as having no location permission: no coordinates and no current-location
        // flag.
        filter.proximityLatitude = null
        filter.proximityLongitude = null
        filter.useCurrentLocation = false
        callback(filter)
    }


    private fun onFavoriteAdded(profile: Profile, position: Int) {
        // Mutates the adapter's Profile object directly before signalling the position.
        profile.isFavorite = true
        favoriteEventLiveData.value = FavoriteNetworkState.Success(profile, position)
    }


    private fun onProductDetailsQueried(
        searchResponse: DiscoverSearchResponse,
        includeFooter: Boolean,
        micResponse: MicBannerResponse,
        selected: CreditsPackages.Package,
        details: QueryResult
    ) {
        // Three outcomes: no product details or an unsupported currency keep only the mic promo,
        // while a supported product adds the fifty-credits promo.
        val product = details.productDetailsList?.firstOrNull()
        if (product == null) {
            publishSearchResults(
                searchResponse,
                HeaderListItem(
                    includeFooter,
                    boostPending,
                    micPromo = Pair(micResponse.isEligibleForPurchase, micResponse)
                )
            )
            return
        }
        val supported = billingRepository.supportedCurrencies.contains(
            product.oneTimePurchaseOfferDetails?.priceCurrencyCode
        )
        if (!supported) {
            publishSearchResults(
                searchResponse,
                HeaderListItem(
                    includeFooter,
                    boostPending,
                    micPromo = Pair(micResponse.isEligibleForPurchase, micResponse)
                )
            )
            return
        }
        // Recorded only once the product can be shown, so a click always buys the product
        // displayed.
        selectedProduct = product
        // The price is an empty string when the product lacks one-time offer details.
        val productDetails = FiftyCreditsPromoInfo(
            selected.title,
            selected.sub_title,
            selected.number_of_credits,
            product.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
        )
        publishSearchResults(
            searchResponse,
            HeaderListItem(
                includeFooter,
                boostPending,
                Pair(true, productDetails),
                Pair(micResponse.isEligibleForPurchase, micResponse)
            )
        )
    }

    private fun launchFiftyCreditsPurchase(
        activity: Activity,
        product: ProductDetails,
        purchases: List<Purchase>?
    ) {
        // A purchase matches when its last product id equals the promo product id. A null purchase
        // list means no match.
        val existing = purchases?.let { list ->
            list.find { purchase ->
                purchase.products.isNotEmpty() && purchase.products.last() == product.productId
            }
        }
        if (existing != null) {
            creditsEventLiveData.postValue(PurchaseOutcome.AlreadyOwned)
            return
        }
        addFiftyCreditsToCart(activity, product)
    }

    private fun getBoostTranslation() {
        // Only a non-null translation short-circuits. Calls made before the first load finishes
        // each launch their own load.
        if (boostTranslation != null) return
        launch {
            val result: Result<OfferTranslationResponse> = try {
                val language = translationsRepository.localeManager.langCode
                val stored =
                    translationsRepository.checkStoredTranslations(TranslationType.BOOST)
                // A stored translation is reused only when its language matches the current
                // locale. Otherwise the API result is stored as raw JSON and then parsed.
                if (stored != null && stored.language == language) {
                    Result.success(
                        translationsRepository.gson.fromJson<OfferTranslationResponse>(
                            stored.translations,
                            object : TypeToken<OfferTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val response = translationsRepository.fetchTranslationsFromApi(
                        TranslationType.BOOST,
                        language
                    )
                    if (response.isSuccess) {
                        val json = response.getOrThrow()
                        val rawJson = json.toString()
                        translationsRepository.storeTranslation(
                            TranslationType.BOOST,
                            language,
                            rawJson
                        )
                        Result.success(
                            translationsRepository.gson.fromJson<OfferTranslationResponse>(
                                json.toString(),
                                object : TypeToken<OfferTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Any failure, including a parse exception, stores an empty BoostPopUpTranslation.
            result.onSuccess { boostResponse ->
                setBoostTranslation(boostResponse.offers.boost.popup)
            }.onFailure {
                setBoostTranslation(BoostPopUpTranslation())
            }
        }
    }

    private fun onCreditsPackagesLoaded(
        searchResponse: DiscoverSearchResponse,
        includeFooter: Boolean,
        micResponse: MicBannerResponse,
        creditsResponse: CreditsPackages
    ) {
        // Only the package with store_product_id "android_50credits_promo" qualifies. Without it,
        // the header carries the mic promo alone.
        val selected = creditsResponse.packages.find {
            it.store_product_id == "android_50credits_promo"
        }
        if (selected == null) {
            publishSearchResults(
                searchResponse,
                HeaderListItem(
                    includeFooter,
                    boostPending,
                    micPromo = Pair(micResponse.isEligibleForPurchase, micResponse)
                )
            )
            return
        }
        queryProductDetails(selected, searchResponse, includeFooter, micResponse)
    }

    private fun onCreditsPackagesError(
        searchResponse: DiscoverSearchResponse,
        includeFooter: Boolean,
        ex: Throwable
    ) {
        Logger.logError(ex, "getCreditsPackages error")
        // A credits failure drops both promos, including the mic banner.
        publishSearchResults(
            searchResponse,
            HeaderListItem(includeFooter, boostPending)
        )
    }


    private fun onDeleteFavoriteError(error: Throwable) {
        Logger.logError(error, "deleteFavorite error")
        favoriteEventLiveData.value = FavoriteNetworkState.Error
    }

    private fun onPostFavoriteError(error: Throwable) {
        Logger.logError(error, "postFavorite error")
        favoriteEventLiveData.value = FavoriteNetworkState.Error
    }

    private fun onFavoriteRemoved(profile: Profile, position: Int) {
        profile.isFavorite = false
        favoriteEventLiveData.value = FavoriteNetworkState.Success(profile, position)
    }

    private fun onPaywallError(error: Throwable) {
        val httpEx = error as? ApiException
        // Only HTTP 402 (Payment Required) leads to a paywall, with its translation loaded by the
        // same cache-then-API steps as the other translations. Every other error, and any
        // translation failure, sets Error.
        if (httpEx?.response()?.code() == 402) {
            launch {
                val paywallTranslation: Result<PaywallTranslationResponse> = try {
                    val language = translationsRepository.localeManager.langCode
                    val stored =
                        translationsRepository.checkStoredTranslations(TranslationType.PAYWALL)
                    if (stored != null && stored.language == language) {
                        Result.success(
                            translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                                stored.translations,
                                object : TypeToken<PaywallTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        val response = translationsRepository.fetchTranslationsFromApi(
                            TranslationType.PAYWALL,
                            language
                        )
                        if (response.isSuccess) {
                            val json = response.getOrThrow()
                            val rawJson = json.toString()
                            translationsRepository.storeTranslation(
                                TranslationType.PAYWALL,
                                language,
                                rawJson
                            )
                            Result.success(
                                translationsRepository.gson.fromJson<PaywallTranslationResponse>(
                                    json.toString(),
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
                // On success, the UI receives the translation paired with PAYWALL_MESSAGE_KEY.
                paywallTranslation.onSuccess {
                    paywallTranslationLiveData.postValue(
                        Pair(PaywallType.PAYWALL_MESSAGE_KEY, it)
                    )
                }.onFailure {
                    loadingStateLiveData.postValue(NetworkState.Error)
                }
            }
            return
        }
        loadingStateLiveData.value = NetworkState.Error
    }


    fun navigateToBackDestination() {
        navigationLiveData.value = DiscoverDestination.HomeDestination
    }

    fun getLifecycleOffer(point: LifecycleOfferPoint) {
        // Only the last offer in the response is shown. An empty list does nothing, and a failure
        // logs LO100_PLF.
        launch {
            discoverRepository.getLifecycleOffer(point)
                .onSuccess { response ->
                    if (response.lifecycleOffers.isEmpty()) return@launch
                    navigationLiveData.postValue(
                        DiscoverDestination.PromotionDestination(response.lifecycleOffers.last())
                    )
                }
                .onFailure { analyticsManager.logEvent("LO100_PLF") }
        }
    }

    companion object



    fun searchWithFilter(searchFilter: SearchFilter) {
        // Cleared first so leftover pnums from an earlier search are never fetched as "more".
        shownProfilePnums.clear()
        val filterMap = searchFilter.toHashMap()
        disposables.add(
            discoverRepository.postDiscoverSearch(filterMap, { response ->
                if (response.items.isEmpty()) {
                    refreshSearch()
                } else {
                    publishSearchResponse(response, true)
                }
            }, ::onSearchError)
        )
    }

    fun getCurrentProfile(): Profile? {
        return profileRepository.getProfile()
    }

    fun refreshProfile() {
        // Success goes through onProfileUpdated, which also refreshes the boost state. Errors are
        // only logged.
        disposables.add(
            profileRepository.fetchProfile({
                onProfileUpdated(it)
            }, {
                logGetProfileError(it)
            })
        )
    }
    fun getDiscoverTranslation() {
        // Loads with the same cache-then-API steps as getBoostTranslation. Any failure stores an
        // empty DiscoverTranslation.
        if (discoverTranslation != null) return
        launch {
            val result: Result<DiscoverTranslationResponse> = try {
                val language = translationsRepository.localeManager.langCode
                val stored =
                    translationsRepository.checkStoredTranslations(TranslationType.DISCOVER)
                if (stored != null && stored.language == language) {
                    Result.success(
                        translationsRepository.gson.fromJson<DiscoverTranslationResponse>(
                            stored.translations,
                            object : TypeToken<DiscoverTranslationResponse>() {}.type
                        )
                    )
                } else {
                    val response = translationsRepository.fetchTranslationsFromApi(
                        TranslationType.DISCOVER,
                        language
                    )
                    if (response.isSuccess) {
                        val json = response.getOrThrow()
                        val rawJson = json.toString()
                        translationsRepository.storeTranslation(
                            TranslationType.DISCOVER,
                            language,
                            rawJson
                        )
                        Result.success(
                            translationsRepository.gson.fromJson<DiscoverTranslationResponse>(
                                json.toString(),
                                object : TypeToken<DiscoverTranslationResponse>() {}.type
                            )
                        )
                    } else {
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.onSuccess { discoverResponse ->
                setDiscoverTranslation(discoverResponse.data)
            }.onFailure {
                setDiscoverTranslation(DiscoverTranslation())
            }
        }
    }

    /**
     * Called from the coroutine in getDiscoverTranslation. A non-null value stops later loads.
     */
    fun setDiscoverTranslation(translation: DiscoverTranslation) {
        discoverTranslation = translation
    }

    /**
     * Called from getBoostTranslation. upsellTimerInfo reads its subText.
     */
    fun setBoostTranslation(translation: BoostPopUpTranslation) {
        boostTranslation = translation
    }

}
