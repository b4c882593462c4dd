/*
 * Drives a screen that sells credit packages alone or bundled with a subscription, on top of Play
 * Billing. Loading runs as a chain. The combo package is fetched with no currency, the
 * subscription and in-app product details are queried, and the package is fetched again with the
 * store currency. The result is published as tabs, disclaimers and package lists through LiveData.
 * A bundle purchase happens in two legs, whose order depends on comboType. The first leg's success
 * stores postPurchaseResponse and raises purchaseComplete, after which purchaseSelected starts the
 * second leg. BillingManager reports back through the BillingCallback methods, and
 * selectedProductDetails decides which callbacks count.
 */
package app.credits.ui

import app.analytics.AnalyticsManager
import app.auth.ApiException
import app.ui.base.BaseViewModel
import app.billing.BillingCallback
import app.billing.BillingManager
import app.billing.SubscriptionConsentChecker
import app.core.AMUtils
import app.core.UpsellTimer
import app.prefs.AppPreferences
import app.repository.BillingRepository
import app.repository.ComboPackageRepository
import app.ui.common.findOfferDetails
import app.ui.common.findPricingPhase
import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.norravel.ashleymadison.xgen.data.model.billing.ComboPackageResponse
import com.norravel.ashleymadison.xgen.data.model.billing.ComboTab
import com.norravel.ashleymadison.xgen.data.model.billing.ComboType
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.billing.QueryResult
import com.norravel.ashleymadison.xgen.data.model.billing.SingleDisclaimer
import com.norravel.ashleymadison.xgen.data.model.billing.SubscriptionBlock
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.norravel.ashleymadison.xgen.data.model.subscription.SubscriptionPackage
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.credits.CreditsDestination
import com.norravel.ashleymadison.xgen.ui.credits.CreditsListItem
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import androidx.lifecycle.MutableLiveData

class ComboViewModel(
    dispatcher: CoroutineDispatcher,
    private val billingRepository: BillingRepository,
    private val billingManager: BillingManager,
    private val analyticsManager: AnalyticsManager,
    private val bonusUpsellManager: UpsellTimer,
    private val comboRepository: ComboPackageRepository,
    private val consentManager: SubscriptionConsentChecker,
    private val profileRepository: ProfileRepository,
    private val tempPreferences: AppPreferences,
) : BaseViewModel(dispatcher), BillingCallback {

    /**
     * Holds both repository requests so onCleared can dispose them.
     */
    private val disposables = CompositeDisposable()

    private val oneTimePurchaseText = MutableLiveData<String>()
    /**
     * Checkout id and second id, posted only when both are present.
     */
    private val checkoutParams = MutableLiveData<Pair<String, String>>()
    private val subscriptionBlock = MutableLiveData<SubscriptionBlock>()
    private val creditsListItems = MutableLiveData<ArrayList<CreditsListItem>>()
    private val comboLegalDisclaimer = MutableLiveData<String>()
    private val singleListItems = MutableLiveData<ArrayList<CreditsListItem>>()
    private val singleDisclaimerText = MutableLiveData<String>()
    /**
     * Tab list paired with the index of the default tab, or -1 when no tab has that id.
     */
    private val tabs = MutableLiveData<Pair<ArrayList<ComboTab>, Int>>()
    private val isPurchasing = MutableLiveData<Boolean>()
    private val transactionFeedback = MutableLiveData<CreditsDestination>()
    private val isFetching = MutableLiveData<Boolean>()
    private val uiEvents = MutableLiveData<PurchaseOutcome>()
    private val purchaseComplete = MutableLiveData<Boolean>()

    /**
     * In-app product details from the last successful INAPP query; prices for the package lists
     * are looked up here by product id.
     */
    private var productDetails = listOf<ProductDetails>()

    /**
     * Package id reported through getProductIds; null while the subscription leg is being bought.
     */
    private var selectedPackageId: String? = null
    /**
     * Product whose purchase is in flight; callbacks for any other product are ignored by
     * onPurchaseSuccess and onPurchaseUpdated.
     */
    private var selectedProductDetails: ProductDetails? = null

    /**
     * Result of the first leg of a bundle; the error and cancel paths use it to finish the bundle
     * anyway when it was successful.
     */
    private var postPurchaseResponse: PostPurchaseResponse? = null
    /**
     * Set on each item click: null for the single tab, otherwise subscription-first or
     * credit-first depending on the profile.
     */
    private var comboType: ComboType? = null

    /**
     * Credit package held back until the subscription leg is done; only set in subscription-first
     * mode.
     */
    private var selectedCreditsPackage: CreditsPackages.Package? = null

    /**
     * Package remembered while the user is sent to external billing, started later by
     * startPendingPurchase.
     */
    private var pendingPackage: CreditsPackages.Package? = null

    /**
     * True while the upsell timer has not expired; hides the two upsell packages and switches both
     * disclaimers to their bonus variants.
     */
    private var bonusDisabled = false

    /**
     * First product from the SUBS query, or null when that query returned nothing.
     */
    private var subscriptionDetails: ProductDetails? = null

    init {
        // Registered before loading, so billing callbacks from any purchase reach this instance;
        // onCleared removes it.
        billingManager.setListener(this)
        loadCombo()
    }

    /**
     * First step of loading, for the response fetched with no currency. Both tabs' packages must
     * be non-empty together and the subscription needs a store id, otherwise a generic error ends
     * the chain. The subscription query runs first, so subscriptionDetails is set before the
     * second response formats prices.
     */
    private fun handleInitiateComboResponse(response: ComboPackageResponse) {
        val creditsPackages: List<CreditsPackages.Package> =
            response.templateContent.tabPanels.single.packages + response.templateContent.tabPanels.combo.packages
        if (creditsPackages.isEmpty() || response.templateContent.tabPanels.combo.subscriptionBlock.storeProductId.isEmpty()) {
            uiEvents.postValue(PurchaseOutcome.GenericError())
            return
        }

        queryProductDetails(
            listOf(
                response.templateContent.tabPanels.combo.subscriptionBlock.storeProductId
            ), BillingClient.ProductType.SUBS
        ) { queryResult ->
            subscriptionDetails = queryResult.first.productDetailsList?.firstOrNull()
            // The currency of the first in-app product drives the second fetch; this callback runs
            // only when that currency is supported.
            queryInAppProducts(creditsPackages) { currencyCode ->
                loadComboForProduct(currencyCode)
            }
        }
    }

    private fun loadCombo() {
        // Cleared by populateCreditsPackages or handleComboError.
        isFetching.postValue(true)
        disposables.add(
            comboRepository.getComboPackage(
                null, ::handleInitiateComboResponse, ::handleComboError
            )
        )
    }

    /**
     * Buys the subscription with the offer whose id matches the current subscription block. When
     * no offer matches, an empty offer token is passed.
     */
    private fun launchBillingFlow(productDetails: ProductDetails, activity: FragmentActivity) {
        val offerDetails = subscriptionBlock.value
        val offerDetails2 = productDetails.findOfferDetails(offerDetails?.offerId)
        val offerToken = offerDetails2?.offerToken ?: ""

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setOfferToken(offerToken)
            .setProductDetails(productDetails)
            .build()

        billingManager.launchBillingFlow(
            activity,
            listOf(productDetailsParams),
            null,
        )
    }

    fun trackEvent(key: String, bundle: Bundle? = null) {
        if (bundle != null) {
            analyticsManager.logEventWithBundle(key, bundle)
        } else {
            analyticsManager.logEvent(key)
        }
    }

    /**
     * Only billing errors are logged to analytics; other PurchaseError kinds are not tracked here.
     */
    private fun trackPurchaseError(error: PurchaseError) {
        if (error is PurchaseError.BillingError) {
            trackEvent("IAB_PURCHASE_ERROR_IAB")
            analyticsManager.trackEvent("Purchase Failed", "Error Response Code: ${error.responseCode}")
        }
    }

    /**
     * Called from the consent check. Outside subscription-first mode it tries to finish with the
     * stored first-leg result. In subscription-first mode nothing has been bought yet, so it only
     * clears the purchasing flag, and the error is posted only for the first of its two callers.
     */
    private fun completePurchaseFlow(fullBonus: Boolean = false) {
        if (comboType != ComboType.SUBSCRIPTION_FIRST) {
            handlePostPurchase(postPurchaseResponse)
        } else {
            isPurchasing.postValue(false)
            if (fullBonus) uiEvents.postValue(PurchaseOutcome.GenericError())
        }
    }

    /**
     * Ends a purchase: logs the purchase against the subscription product (or, in
     * subscription-first mode, the product just bought) and routes the UI to feedback or to a
     * no-feedback destination. A null response does nothing.
     */
    private fun onPurchaseCompleted(response: PostPurchaseResponse?) {
        if (response == null) return
        analyticsManager.logProductEvent(
            screenName = "combo_credits_page",
            eventName = "purchase",
            productDetailsList = listOf(
                if (comboType == ComboType.SUBSCRIPTION_FIRST)
                    selectedProductDetails else subscriptionDetails
            ),
            eventBundle = bundleOf("transaction_id" to response.transaction_id)
        )
        transactionFeedback.postValue(
            response.transactionFeedback?.let { CreditsDestination.PurchaseSuccessDestination(it) }
                ?: CreditsDestination.NoFeedbackDestination
        )
    }

    /**
     * Checks existing purchases before buying. A non-empty list always stops here, posting
     * AlreadyOwned or ServiceDisconnected. For example, one completed purchase of another product
     * gives ServiceDisconnected. Only a null or empty list lets the purchase start.
     */
    private fun purchasePackage(activity: FragmentActivity, creditsPackage: CreditsPackages.Package) {
        billingManager.queryPurchases(
            onResult = { res ->
                if (!res.isNullOrEmpty()) {
                    // A pending purchase of the same product blocks a new one
                    val purchase = res.filter { it.purchaseState == Purchase.PurchaseState.PENDING }
                        .find { purchase ->
                            purchase.products.isNotEmpty() &&
                                    purchase.products.first() == creditsPackage.store_product_id
                        }
                    uiEvents.postValue( if (purchase != null) PurchaseOutcome.AlreadyOwned else PurchaseOutcome.ServiceDisconnected )
                } else {
                    // Subscription-first buys the subscription now and keeps the package for
                    // purchaseSelected; the other modes buy the package immediately.
                    if (comboType == ComboType.SUBSCRIPTION_FIRST) {
                        selectedCreditsPackage = creditsPackage
                        startConsentedPurchase(activity)
                    } else {
                        selectedCreditsPackage = null
                        launchPackagePurchase(activity, creditsPackage)
                    }
                }
            },
        )
    }

    /**
     * Builds one product entry per id, all of the given type, and queries them. The callback
     * receives the raw result and the one-time currency of the first product, but only on success
     * and, for INAPP, only when that currency is supported.
     */
    private fun queryProductDetails(
        productIds: List<String>,
        type: String,
        callback: (Pair<QueryResult, String?>) -> Unit
    ) {
        val items = ArrayList<QueryProductDetailsParams.Product>()
        for (productId in productIds) {
            items.add(
                QueryProductDetailsParams.Product.newBuilder().setProductType(type)
                    .setProductId(productId).build()
            )
        }

        billingManager.queryProductDetails(items) { queryResult ->
            if (!queryResult.isSuccessful) {
                uiEvents.postValue(PurchaseOutcome.PurchaseErrorMapper.fromBillingResponseCode(queryResult.billingResult.responseCode))
                trackEvent("IAB_QUERY_ERROR")
                // A failed query also tries to finish a bundle whose first leg already succeeded.
                handlePostPurchase(postPurchaseResponse)
                return@queryProductDetails
            }

            val currencyCode =
                queryResult.productDetailsList?.firstOrNull()?.oneTimePurchaseOfferDetails?.priceCurrencyCode
            if (type == BillingClient.ProductType.INAPP) {
                // Replaced even when the currency check below fails, so prices stay in sync with
                // the last query.
                productDetails = queryResult.productDetailsList ?: emptyList()
                if (!billingRepository.supportedCurrencies.contains(currencyCode)) {
                    uiEvents.postValue(PurchaseOutcome.DeveloperError)
                    return@queryProductDetails
                }
            }

            callback(Pair(queryResult, currencyCode))
        }
    }

    private fun clearPendingPurchase() {
        selectedProductDetails = null
        selectedPackageId = null
        pendingPackage = null
    }

    /**
     * Builds list items for the packages that have matching in-app product details. A package with
     * no details is dropped, and missing price or currency fields become "". A non-null disclaimer
     * marks the single tab, which also gets its disclaimer text; null means the combo tab. The
     * fetching flag is cleared at the end of each call.
     */
    private fun populateCreditsPackages(
        packages: ArrayList<CreditsPackages.Package>,
        disclaimer: SingleDisclaimer?,
        tracking: Boolean
    ) {
        val list = arrayListOf<CreditsListItem>()
        for (p in packages) {
            // These two ids are the upsell packages, left out while the bonus is disabled.
            val isUpsellPackage = p.store_product_id == "premium_package" ||
                    p.store_product_id == "premium_package_init"
            if (isUpsellPackage && bonusDisabled) {
                continue
            }
            productDetails.find { it.productId == p.store_product_id }?.let { details ->
                val price = details.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                val code = details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                list.add(CreditsListItem.PackageListItem(p.copy(formatted_price = price, price_currency_code = code), bonusDisabled))
            }
        }

        if (disclaimer != null) {
            buildDisclaimerText(disclaimer)
            singleListItems.postValue(list)
        } else {
            creditsListItems.postValue(list)
        }

        // disclaimer == null is true for the combo list, so begin_checkout for that list also
        // includes the subscription product.
        if (tracking) trackBeginCheckout(disclaimer == null, list)
        isFetching.postValue(false)
    }

    /**
     * Sets the LiveData values directly rather than posting them, so this runs synchronously and
     * must be on the main thread. Network errors are reported as ServiceUnavailable; anything
     * else, including non-API exceptions, becomes GenericError.
     */
    private fun handleComboError(t: Throwable) {
        isFetching.value = false
        val outcome = when ((t as? ApiException)?.kind) {
            ApiException.ErrorKind.NETWORK -> PurchaseOutcome.ServiceUnavailable
            else -> PurchaseOutcome.GenericError()
        }
        uiEvents.value = outcome
    }

    /**
     * Second fetch, now with the store currency, handled by handleGetComboResponse.
     */
    private fun loadComboForProduct(currencyCode: String?) {
        disposables.add(
            comboRepository.getComboPackage(
                currencyCode,
                ::handleGetComboResponse,
                ::handleComboError
            )
        )
    }

    private fun queryInAppProducts(
        packages: List<CreditsPackages.Package>,
        callback: (String?) -> Unit
    ) {
        queryProductDetails(mapProductIds(packages), BillingClient.ProductType.INAPP) { callback(it.second) }
    }

    private fun mapProductIds(packages: List<CreditsPackages.Package>): List<String> =
        packages.map { it.store_product_id }

    /**
     * Publishes the currency-aware content. begin_checkout is logged only for the tab shown by
     * default. For example, if the default tab is the second one, the index is 1 and only the
     * single list is tracked. An empty combo list returns before the single tab is filled and
     * before purchases are refreshed.
     */
    fun handleGetComboResponse(response: ComboPackageResponse) {
        bonusDisabled = !bonusUpsellManager.isExpired
        val tabSelectionId = response.templateContent.defaultTab
        val index: Int = response.templateContent.tabs.indexOfFirst { it.id == tabSelectionId }.takeIf { it >= 0 } ?: -1
        tabs.postValue(Pair(response.templateContent.tabs, index))

        oneTimePurchaseText.postValue(response.templateContent.oneTimePurchase)

        with(response.templateContent.tabPanels.combo) {
            // The outer property is qualified because inside this block subscriptionBlock refers
            // to the combo panel's own field.
            this@ComboViewModel.subscriptionBlock.postValue(applyPriceDisclaimer(subscriptionBlock))
            comboLegalDisclaimer.postValue(buildLegalDisclaimer(getLegalDisclaimer(bonusDisabled), subscriptionBlock))

            if (packages.isEmpty()) {
                uiEvents.postValue(PurchaseOutcome.GenericError())
                return
            }

            populateCreditsPackages(packages, null, index == 0)
        }

        with(response.templateContent.tabPanels.single) {
            if (packages.isEmpty()) {
                uiEvents.postValue(PurchaseOutcome.GenericError())
                return
            }
            populateCreditsPackages(packages, getLegalDisclaimer(bonusDisabled), index == 1)
        }
        billingManager.refreshPurchases()
    }

    /**
     * A pending purchase of the selected product ends the in-app wait: the selection is cleared
     * and the purchasing flag is dropped. Only the first product of the purchase is compared.
     */
    override fun onPurchaseUpdated(purchase: Purchase) {
        if (purchase.products.isNotEmpty() && purchase.products.first() == selectedProductDetails?.productId) {
            clearPendingPurchase()
            isPurchasing.postValue(false)
            trackEvent("IAB_PURCHASE_PENDING")
        }
    }

    /**
     * Returns silently when the package has no queried product details, before any state changes.
     * Otherwise the product is recorded as the selection so later callbacks match it.
     * isBonusUpsell is true only when the bonus is disabled and the package is explicitly
     * eligible; a null eligibility counts as false.
     */
    fun launchPackagePurchase(activity: Activity, creditsPackage: CreditsPackages.Package) {
        selectedProductDetails =
            productDetails.find { it.productId == creditsPackage.store_product_id } ?: return
        selectedPackageId = creditsPackage.packageId
        isPurchasing.postValue(true)
        analyticsManager.logProductEvent(
            screenName = "combo_credits_page",
            eventName = "add_payment_info",
            productDetailsList = listOf(selectedProductDetails),
        )
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(selectedProductDetails!!).build()
        billingManager.launchBillingFlow(
            activity,
            listOf(productDetailsParams),
            isBonusUpsell = bonusDisabled && creditsPackage.eligible_for_upsell == true,
        )
        trackEvent(
            key = "add_to_cart",
            bundle = bundleOf(
                "item_id" to creditsPackage.store_product_id,
                "item_name" to creditsPackage.packageName,
                "currency" to creditsPackage.display_currency,
                "quantity" to 1,
            ),
        )
    }

    /**
     * Starts the second leg of a bundle: the held credit package after a subscription-first
     * purchase, otherwise the subscription.
     */
    fun purchaseSelected(activity: FragmentActivity) {
        if (comboType == ComboType.SUBSCRIPTION_FIRST) {
            selectedCreditsPackage?.let { launchPackagePurchase(activity, it) }
        } else {
            startConsentedPurchase(activity)
        }
    }

    /**
     * Without subscription details it logs and tries to finish with the stored first-leg result.
     * In subscription-first mode the subscription becomes the selection and the package id is
     * cleared, so getProductIds returns null. In credit-first mode the credit product stays
     * selected. The consent checker receives the price of the offer in the current subscription
     * block; its first callback launches the subscription billing flow.
     */
    fun startConsentedPurchase(activity: FragmentActivity) {
        if (subscriptionDetails == null) {
            analyticsManager.logEvent("IAB_MIC_QUERY_EMPTY_RESPONSE")
            handlePostPurchase(postPurchaseResponse)
            return
        }

        subscriptionDetails?.let {
            if (comboType == ComboType.SUBSCRIPTION_FIRST) {
                selectedProductDetails = it
                selectedPackageId = null
                isPurchasing.postValue(true)
            }

            analyticsManager.logProductEvent(
                screenName = "combo_credits_page",
                eventName = "add_payment_info",
                productDetailsList = listOf(subscriptionDetails),
            )

            consentManager.checkConsent(
                activity,
                it.productId,
                it.findPricingPhase(subscriptionBlock.value?.offerId)?.formattedPrice,
                { launchBillingFlow(it, activity) },
                { completePurchaseFlow(true) },
                { completePurchaseFlow() }
            )
        }
    }

    /**
     * When a successful first leg was stored, the bundle is completed and the billing error is not
     * shown; otherwise the code is mapped to a UI outcome.
     */
    override fun onBillingError(responseCode: Int) {
        clearPendingPurchase()
        isPurchasing.postValue(false)
        if (!handlePostPurchase(postPurchaseResponse)) {
            uiEvents.postValue(PurchaseOutcome.PurchaseErrorMapper.fromBillingResponseCode(responseCode))
        }
    }

    /**
     * Credit-first means this is the first leg, so the result is stored and purchaseComplete
     * prompts the subscription leg. In every other mode this success ends the purchase.
     */
    override fun onPurchaseSuccess(productId: String, response: PostPurchaseResponse) {
        if (productId != selectedProductDetails?.productId) return
        if (comboType == ComboType.CREDIT_FIRST) {
            postPurchaseResponse = response
            purchaseComplete.postValue(true)
            analyticsManager.logProductEvent(
                screenName = "combo_credits_page",
                eventName = "purchase",
                productDetailsList = listOf(selectedProductDetails),
                eventBundle = bundleOf("transaction_id" to response.transaction_id),
            )
        } else {
            onPurchaseCompleted(response)
        }
    }

    fun isDordeNor(): Boolean {
        return tempPreferences.getBoolean("dordeNor", false)
    }

    /**
     * The default items are the combo list when includeSingleProduct is true and the single list
     * otherwise. Every item must be a PackageListItem, or the cast throws. Only queried products
     * that appear in the list are logged, plus the subscription product when the flag is set.
     */
    fun trackBeginCheckout(
        includeSingleProduct: Boolean,
        items: List<CreditsListItem>? = if (includeSingleProduct) creditsListItems.value else singleListItems.value,
    ) {
        if (productDetails.isNotEmpty() && !items.isNullOrEmpty()) {
            val eligibleProducts = productDetails.filter { product ->
                items.any { item ->
                    (item as CreditsListItem.PackageListItem).creditsPackage.store_product_id == product.productId
                }
            }
            val filteredList = if (includeSingleProduct) {
                eligibleProducts + subscriptionDetails
            } else eligibleProducts
            analyticsManager.logProductEvent(
                screenName = "combo_credits_page",
                eventName = "begin_checkout",
                productDetailsList = filteredList,
            )
        }
    }

    /**
     * comboType is recomputed on every click, so the mode follows the profile at click time.
     * Inside the coroutine, a supported payment redirect sends the user to external billing with
     * the package kept pending, and the subscription package id is passed only for combo clicks;
     * otherwise the in-app purchase starts.
     */
    fun onItemClick(
        activity: FragmentActivity,
        creditsPackage: CreditsPackages.Package,
        isFromCombo: Boolean,
    ) {
        comboType = if (isFromCombo) {
            val profile = profileRepository.getProfile()
            if (profile?.isSubscriptionFirst == true) ComboType.SUBSCRIPTION_FIRST else ComboType.CREDIT_FIRST
        } else null

        launch {
            if (AMUtils.supportsPaymentRedirect(profileRepository, billingManager)) {
                setPendingPackage(creditsPackage)
                transactionFeedback.postValue(
                    CreditsDestination.ExternalBillingDestination(
                        creditsPackage.store_product_id,
                        if (isFromCombo) subscriptionBlock.value?.packageId else null
                    )
                )
            } else purchasePackage(activity, creditsPackage)
        }
    }

    /**
     * Does nothing while a purchase is in progress.
     */
    fun refresh() {
        if (isPurchasing.value == true) return
        loadCombo()
    }

    fun setCheckoutParams(checkOutId: String?, mcmId: String?) {
        if (checkOutId != null && mcmId != null) checkoutParams.postValue(Pair(checkOutId, mcmId))
    }

    /**
     * The pending package is cleared after its purchase starts, so one redirect starts at most one
     * purchase.
     */
    fun startPendingPurchase(activity: FragmentActivity) {
        pendingPackage?.let {
            purchasePackage(activity, it)
            pendingPackage = null
        }
    }

    fun setPendingPackage(creditsPackage: CreditsPackages.Package) {
        pendingPackage = creditsPackage
    }

    /**
     * True only for a non-null successful response, which is then completed. The error paths use
     * the result to decide whether to still show their error.
     */
    fun handlePostPurchase(response: PostPurchaseResponse?): Boolean {
        if (response == null) return false
        if (response.success) {
            onPurchaseCompleted(response)
            return true
        }
        return false
    }

    /**
     * With the bonus disabled, the text joins price, bonus terms, withdrawal and a-la-carte price.
     * Otherwise it joins terms, price and the disclaimer prefixed with "* ". Parts are separated
     * by "<br></br>".
     */
    fun buildDisclaimerText(singleDisclaimer: SingleDisclaimer) {
        buildString {
            if (bonusDisabled) with(singleDisclaimer) {
                append(priceDisclaimer).append("<br></br>").append(bonusTerms).append("<br></br>")
                    .append(bonusWithdrawn).append("<br></br>").append(bonusAlacartePrice)
            } else with(singleDisclaimer) {
                append(termsAndConditions).append("<br></br>").append(priceDisclaimer).append("<br></br>")
                    .append("* $disclaimer")
            }
        }.also { singleDisclaimerText.postValue(it) }
    }

    override fun getProductIds(): List<String>? = selectedPackageId?.let { listOf(it) }

    fun isBonusDisabled(): Boolean = bonusDisabled

    fun getSingleDisclaimerText(): MutableLiveData<String> = singleDisclaimerText

    fun getComboLegalDisclaimer(): MutableLiveData<String> = comboLegalDisclaimer

    fun getCreditsItems(): MutableLiveData<ArrayList<CreditsListItem>> = creditsListItems

    /**
     * Only subscription-first purchases report the subscription block's package id as the order
     * id.
     */
    override fun getOrderId(): String? = if (comboType == ComboType.SUBSCRIPTION_FIRST) subscriptionBlock.value?.packageId else null

    fun getUiEvents(): MutableLiveData<PurchaseOutcome> = uiEvents

    /**
     * Detaching the listener stops billing callbacks from reaching a cleared model, and disposing
     * stops pending repository requests.
     */
    override fun onCleared() {
        super.onCleared()
        billingManager.removeListener(this)
        disposables.dispose()
    }

    fun getPurchaseComplete(): MutableLiveData<Boolean> = purchaseComplete

    /**
     * Single-tab purchases (comboType null) are labelled "A-la-carte"; both bundle modes are
     * labelled "Bundle".
     */
    override fun getReceiptToken(): String? = if (comboType == null) "A-la-carte" else "Bundle"

    fun getIsFetching(): MutableLiveData<Boolean> = isFetching

    fun getTransactionFeedback(): MutableLiveData<CreditsDestination> = transactionFeedback

    fun getOneTimePurchaseText(): MutableLiveData<String> = oneTimePurchaseText

    override fun onPurchaseVerified(productId: String, response: PostPurchaseResponse) {
        // A monthly MIC purchase is remembered in preferences for isDordeNor.
        if (SubscriptionPackage.isMicMonthly(productId)) tempPreferences.putBoolean("dordeNor", true)
        // Unlike onPurchaseSuccess, this callback does not compare productId with the selection.
        // Subscription-first treats it as the first leg and waits for purchaseSelected; the other
        // modes complete the purchase.
        if (comboType == ComboType.SUBSCRIPTION_FIRST) {
            postPurchaseResponse = response
            purchaseComplete.postValue(true)
            analyticsManager.logProductEvent(
                screenName = "combo_credits_page",
                eventName = "purchase",
                productDetailsList = listOf(subscriptionDetails),
                eventBundle = bundleOf("transaction_id" to response.transaction_id),
            )
        } else {
            onPurchaseCompleted(response)
        }
    }

    fun getIsPurchasing(): MutableLiveData<Boolean> = isPurchasing

    fun getSinglePackages(): MutableLiveData<ArrayList<CreditsListItem>> = singleListItems

    /**
     * Treated as a user cancellation for analytics; a stored successful first leg is still
     * completed first.
     */
    override fun onConnectionLost() {
        handlePostPurchase(postPurchaseResponse)
        clearPendingPurchase()
        isPurchasing.postValue(false)
        trackEvent("IAB_PURCHASE_CANCELED")
        analyticsManager.trackEvent("Purchase Cancelled", "User Cancelled Purchase")
    }

    fun getSubscriptionBlock2(): MutableLiveData<SubscriptionBlock> = subscriptionBlock

    fun getTabs2(): MutableLiveData<Pair<ArrayList<ComboTab>, Int>> = tabs

    fun getCheckoutParams(): MutableLiveData<Pair<String, String>> = checkoutParams

    /**
     * A verification error is always shown, even when a stored first leg completes the bundle;
     * other errors are shown only when nothing was completed.
     */
    override fun onPurchaseError(error: PurchaseError) {
        clearPendingPurchase()
        val outcome = PurchaseOutcome.PurchaseErrorMapper.fromPurchaseError(error)
        if (!handlePostPurchase(postPurchaseResponse) || error is PurchaseError.VerifyError) {
            uiEvents.postValue(outcome)
        }
        isPurchasing.postValue(false)
        trackPurchaseError(error)
    }

    /**
     * Each line is followed by "<br></br>", then the whole text is formatted with the subscription
     * price, or "" when none is found. For example, ["Renews at %s"] with price "$9.99" gives
     * "Renews at $9.99<br></br>". Any literal % in a line is read as a format specifier.
     */
    private fun buildLegalDisclaimer(base: ArrayList<String>, block: SubscriptionBlock): String {
        return buildString {
            base.forEach { append("$it<br></br>") }
        }.format(subscriptionDetails?.findPricingPhase(block.offerId, 1)?.formattedPrice ?: "")
    }

    /**
     * Returns a copy of the block whose price disclaimer, picked by bonus state, is formatted with
     * the same pricing phase as the legal disclaimer.
     */
    private fun applyPriceDisclaimer(block: SubscriptionBlock): SubscriptionBlock {
        val price = subscriptionDetails
            ?.findPricingPhase(block.offerId, 1)?.formattedPrice ?: ""
        val disclaimer = block.getPriceDisclaimer(bonusDisabled).format(price)
        return block.copy(priceDisclaimer = disclaimer)
    }
}
