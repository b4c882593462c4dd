/*
 * Drives the credits purchase screen: it fetches credit packages from the repository, looks up
 * their store prices through the billing manager, and publishes a list of header, package and
 * footer items. A click either hands off to external billing when payment redirect is supported,
 * or checks existing purchases and launches the store billing flow. The view model registers as
 * the billing manager's callback in init and unregisters in onCleared. Those callbacks compare
 * results against pendingProductDetails, which startCheckout sets and clearPendingPurchase resets.
 * Outcomes reach the UI as one-shot events through billingEvents and destinations, while loading
 * and purchaseInProgress carry ongoing state.
 */
package com.norravel.ashleymadison.xgen.ui.credits

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.auth.ApiException
import app.billing.BillingCallback
import app.billing.BillingManager
import app.core.UpsellTimer
import app.core.AMUtils
import app.livedata.SingleLiveEvent
import app.repository.BillingRepository
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages.Package
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineDispatcher
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class CreditsViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val repository: BillingRepository,
    private val billingManager: BillingManager,
    private val analyticsManager: AnalyticsManager,
    private val bonusUpsellManager: UpsellTimer,
    private val profileRepository: ProfileRepository,
) : BaseViewModel(dispatcher), BillingCallback {

    // LiveData for UI
    val creditsItems = MutableLiveData<List<CreditsListItem>>()
    /**
     * Holds the latest message text paired with its type; only showMessage sets it, and only when
     * both values are non-null.
     */
    val messages: MutableLiveData<Pair<String, String>> = MutableLiveData()
    /**
     * Set true at the start of each package load and set false once the item list is posted.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * One-shot navigation events: an external billing handoff after a redirect-capable click, or a
     * success screen after a matched purchase.
     */
    val destinations = SingleLiveEvent<CreditsDestination>()

    // Purchase state management
    val purchaseInProgress = MutableLiveData<Boolean>()

    // State
    private var selectedPackage: Package? = null
    /**
     * Store details from the last successful query; startCheckout can only buy products found in
     * this list.
     */
    private var productDetailsList: List<ProductDetails> = emptyList()
    /**
     * The product being bought. The update and success callbacks ignore any purchase whose product
     * id differs from it.
     */
    private var pendingProductDetails: ProductDetails? = null

    /**
     * One-shot outcome events for load and purchase failures, so each outcome is delivered to the
     * observer once.
     */
    val billingEvents = SingleLiveEvent<PurchaseOutcome>()
    /**
     * Records whether the last built list used the promo layout, so onBonusUpsellClosed reloads
     * only when that layout must be dropped.
     */
    private var upsellEnabled = false

    /**
     * Collects the repository subscriptions so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    init {
        // The listener is set before the load and the purchase refresh, so callbacks that either
        // one triggers have a receiver.
        billingManager.setListener(this)
        loadCreditsPackages()
        billingManager.refreshPurchases()
    }

    /**
     * Resets both the pending product and the selected package, so retryPurchase does nothing
     * until another redirect-capable click.
     */
    private fun clearPendingPurchase() {
        pendingProductDetails = null
        selectedPackage = null
    }

    /**
     * Fetches the packages, then hands them to queryProductDetails, which builds the list once
     * store details arrive.
     */
    private fun loadCreditsPackages() {
        loading.value = true

        disposables.add(
            repository.getCreditsPackages(
                onSuccess = { creditsPackages ->
                    if (creditsPackages.packages.isEmpty()) {
                        // An empty package list is reported as a generic error, and no store query
                        // is made.
                        billingEvents.value = PurchaseOutcome.GenericError()
                    } else {
                        // The promo product id is left out of the store query, so its package
                        // finds no store details and is skipped when the list is built.
                        val products = creditsPackages.packages.filter { it.store_product_id != "android_50credits_promo" }.map { pkg ->
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .setProductId(pkg.store_product_id)
                                .build()
                        }
                        queryProductDetails(products, creditsPackages)
                    }
                },
                onError = { throwable ->
                    Timber.d(throwable, "getCreditsPackages error")
                    val apiException = throwable as? ApiException
                    when (apiException?.kind) {
                        // Only network failures become ServiceUnavailable. Any other error becomes
                        // a generic error, including a throwable that is not an ApiException,
                        // whose kind is then null.
                        ApiException.ErrorKind.NETWORK -> {
                            billingEvents.value = PurchaseOutcome.ServiceUnavailable
                        }
                        else -> {
                            billingEvents.value = PurchaseOutcome.GenericError()
                        }
                    }
                }
            )
        )
    }

    /**
     * Turns the store query result into list items, using postValue throughout so the callback may
     * run on any thread.
     */
    private fun queryProductDetails(productList: List<QueryProductDetailsParams.Product>, creditsPackages: CreditsPackages) {
        billingManager.queryProductDetails(productList) { billingResult ->
            if (!billingResult.isSuccessful) {
                // A failed query is mapped from its billing response code, and no list is built.
                billingEvents.postValue(
                    PurchaseOutcome.PurchaseErrorMapper.fromBillingResponseCode(billingResult.billingResult.responseCode)
                )
                analyticsManager.logEvent("IAB_QUERY_ERROR")
                return@queryProductDetails
            }
            // A null product list is treated as empty; the currency code below is then null.
            productDetailsList = billingResult.productDetailsList ?: emptyList()
            analyticsManager.logProductEvent("credits_page", "begin_checkout", productDetailsList)
            // The first product's currency stands for the whole list.
            val currencyCode = productDetailsList.firstOrNull()
                ?.oneTimePurchaseOfferDetails?.priceCurrencyCode

            // If that currency is not in the repository's supported set, DeveloperError is posted
            // and no items are published.
            if (!repository.supportedCurrencies.contains(currencyCode)) {
                billingEvents.postValue(PurchaseOutcome.DeveloperError)
                return@queryProductDetails
            } else {
                val listItems = ArrayList<CreditsListItem>()
                // showPromo is true while the bonus upsell timer runs. It drives the header, each
                // package item, the footer and the exclusion of premium packages.
                val showPromo = !bonusUpsellManager.isExpired
                upsellEnabled = showPromo
                listItems.add(CreditsListItem.HeaderListItem(showPromo))
                creditsPackages.packages.forEach { pkg ->
                    // Premium packages are only listed once the bonus upsell has expired
                    if ((pkg.store_product_id == "premium_package" || pkg.store_product_id == "premium_package_init") && showPromo) {
                        return@forEach
                    }
                    // Packages without matching store details are skipped, so the list follows the
                    // repository's package order rather than the store's result order.
                    val productDetails = billingResult.productDetailsList
                        ?.find { it.productId == pkg.store_product_id } ?: return@forEach

                    // Copies the repository package with the store's formatted price and currency
                    // code, using empty strings when there is no one-time offer.
                    val packageListItem = CreditsListItem.PackageListItem(
                        creditsPackage = pkg.copy(
                            formatted_price = productDetails.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty(),
                            price_currency_code = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode.orEmpty()
                        ),
                        showPromo = showPromo
                    )
                    listItems.add(packageListItem)
                }
                // Footer
                listItems.lastOrNull()?.let { lastItem ->
                    if (lastItem is CreditsListItem.PackageListItem) {
                        listItems.add(CreditsListItem.FooterListItem(
                            currency = lastItem.creditsPackage.display_currency,
                            disclaimer = creditsPackages.disclaimer,
                            termsAndConditions = creditsPackages.terms_and_conditions,
                            limitOfferExpiration = creditsPackages.limit_offer_expiration,
                            priceTaxExclusive = creditsPackages.price_tax_exclusive,
                            showPromo = showPromo
                        ))
                    }
                }

                // The success path is the only place that clears loading.
                creditsItems.postValue(listItems)
                loading.postValue(false)
            }
        }
    }

    /**
     * Start checkout flow when user selects a credit package
     */
    fun startCheckout(activity: Activity, creditsPackage: Package) {
        // Returns silently when the package has no loaded store details, so no pending purchase is
        // set and purchaseInProgress stays unchanged.
        val productDetails =
            productDetailsList.find { it.productId == creditsPackage.store_product_id } ?: return

        // Set before the flow launches so the billing callbacks can match this product.
        pendingProductDetails = productDetails
        purchaseInProgress.postValue(true)

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()

        // The bonus upsell applies only while the timer runs and the package is marked eligible; a
        // null eligibility counts as false.
        val isBonusUpsell = !bonusUpsellManager.isExpired && creditsPackage.eligible_for_upsell == true
        analyticsManager.logProductEvent("credits_page", "add_payment_info", listOf(productDetails))
        billingManager.launchBillingFlow(activity, listOf(productDetailsParams), isBonusUpsell)
        analyticsManager.logEventWithBundle("add_to_cart", bundleOf(
            "item_id" to creditsPackage.store_product_id,
            "item_name" to creditsPackage.packageName,
            "currency" to creditsPackage.display_currency,
            "quantity" to 1
        ))
    }

    /**
     * Log analytics event
     */
    fun logAnalyticsEvent(eventName: String, params: Bundle?) {
        // A null bundle logs only the bare event name.
        if (params != null) {
            analyticsManager.logEventWithBundle(eventName, params)
        } else {
            analyticsManager.logEvent(eventName)
        }
    }

    fun onItemClick(activity: Activity, creditsPackage: Package) {
        // Inside launch, LiveData is updated with postValue, which works from any thread.
        launch {
            if (AMUtils.supportsPaymentRedirect(profileRepository, billingManager)) {
                // The package is remembered only in the redirect branch, which is what
                // retryPurchase later replays.
                selectedPackage = creditsPackage
                destinations.postValue(
                    CreditsDestination.ExternalBillingDestination(
                        storeProductId = creditsPackage.store_product_id,
                        includedAddonId = null,
                    )
                )
            } else {
                beginPurchase(activity, creditsPackage)
            }
        }
    }

    private fun beginPurchase(activity: Activity, creditsPackage: Package) {
        // Checks existing purchases first. With none, checkout starts. Otherwise a pending
        // purchase of the same product posts AlreadyOwned, and any other list posts
        // ServiceDisconnected, without launching checkout.
        billingManager.queryPurchases { purchases ->
            if (purchases.isNullOrEmpty()) {
                startCheckout(activity, creditsPackage)
            } else {
                // Matches only pending purchases whose first product id equals the package; for
                // example, a completed purchase of the same product falls through to
                // ServiceDisconnected.
                val ownedProduct = purchases
                    .filter { it.purchaseState == Purchase.PurchaseState.PENDING }
                    .firstOrNull { purchase ->
                        purchase.products.isNotEmpty() && purchase.products.first() == creditsPackage.store_product_id
                    }
                billingEvents.postValue(
                    if (ownedProduct != null) {
                        PurchaseOutcome.AlreadyOwned
                    } else {
                        PurchaseOutcome.ServiceDisconnected
                    },
                )
            }
        }
    }

    /**
     * Retry loading packages
     */
    fun refreshPackages() {
        loadCreditsPackages()
    }

    fun onBonusUpsellClosed() {
        // While the timer has not expired, closing the upsell only resumes it.
        if (!bonusUpsellManager.isExpired) {
            bonusUpsellManager.resumeTimer()
            return
        }

        // After expiry, packages reload only if the current list was built with the promo, so the
        // premium packages appear and the promo styling is dropped.
        if (upsellEnabled) {
            loadCreditsPackages()
        }
    }

    // Billing Listener Methods

    override fun onPurchaseUpdated(purchase: Purchase) {
        // An update for the pending product ends the in-progress state and is logged as pending;
        // updates for other products are ignored.
        if (purchase.products.isNotEmpty() && purchase.products.first() == pendingProductDetails?.productId) {
            clearPendingPurchase()
            purchaseInProgress.postValue(false)

            analyticsManager.logEvent("IAB_PURCHASE_PENDING")
        }
    }

    override fun onPurchaseSuccess(productId: String, response: PostPurchaseResponse) {
        // Only a success for the pending product navigates; this path leaves pendingProductDetails
        // and purchaseInProgress as they were.
        if (productId == pendingProductDetails?.productId) {
            analyticsManager.logProductEvent(
                "credits_page",
                "purchase",
                listOf(pendingProductDetails), bundleOf(
                    "transaction_id" to response.transaction_id
                )
            )
            val feedback = response.transactionFeedback
            // With transaction feedback the success destination carries it; without feedback the
            // no-feedback destination is posted.
            destinations.postValue(
                feedback?.let {
                    CreditsDestination.PurchaseSuccessDestination(it)
                } ?: CreditsDestination.NoFeedbackDestination
            )
        }
    }

    override fun onPurchaseError(error: PurchaseError) {
        // Any purchase error clears the pending state and posts a mapped outcome.
        clearPendingPurchase()
        purchaseInProgress.postValue(false)

        billingEvents.postValue(PurchaseOutcome.PurchaseErrorMapper.fromPurchaseError(error))
        // Only BillingError adds the IAB error log and tracks its response code.
        if(error is PurchaseError.BillingError) {
            analyticsManager.logEvent("IAB_PURCHASE_ERROR_IAB")
            analyticsManager.trackEvent(
                "Purchase Failed",
                "Error Response Code: ${error.responseCode}"
            )
        }
    }

    override fun onConnectionLost() {
        // A lost connection clears the state and is logged as a user cancellation, with no outcome
        // event posted.
        clearPendingPurchase()
        purchaseInProgress.postValue(false)

        analyticsManager.logEvent("IAB_PURCHASE_CANCELED")
        analyticsManager.trackEvent("Purchase Cancelled", "User Cancelled Purchase")
    }

    override fun onBillingError(responseCode: Int) {
        // Clears the pending state, then maps the raw billing code to an outcome event.
        clearPendingPurchase()
        purchaseInProgress.postValue(false)
        billingEvents.postValue(
            PurchaseOutcome.PurchaseErrorMapper.fromBillingResponseCode(responseCode)
        )
    }

    fun showMessage(message: String?, type: String?) {
        if (message != null && type != null) {
            // Uses setValue, so showMessage must be called on the main thread.
            messages.value = Pair(message, type)
        }
    }

    /**
     * Retry the last purchase attempt
     */
    fun retryPurchase(activity: Activity) {
        // Does nothing unless a redirect-capable click stored a package and no purchase callback
        // has cleared it since.
        selectedPackage?.let {
            beginPurchase(activity, it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the listener stops billing callbacks from reaching a cleared view model, and
        // disposing cancels any package request still in flight.
        billingManager.removeListener(this)
        disposables.dispose()
    }
}
