package com.norravel.ashleymadison.xgen.ui.boost

import offer.BoostUiState
import offer.PackageItem
import offer.PackageSelectionListener
import app.analytics.AnalyticsManager
import android.app.Activity
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import app.billing.BillingCallback
import app.billing.BillingManager
import app.repository.BillingRepository
import app.ui.base.BaseViewModel
import app.util2.HtmlTextFormatter
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.norravel.ashleymadison.xgen.data.model.offer.OfferResponse
import com.norravel.ashleymadison.xgen.data.model.offer.OfferTemplate
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import app.ui.common.getFormattedPrice
import app.ui.common.getPriceCurrencyCode
import kotlinx.coroutines.CoroutineDispatcher

/**
 * ViewModel for the Boost purchase screen.
 *
 * Manages the boost package offer, user package selection, and the
 * purchase lifecycle. Loads products from the Google Play Billing API
 * using the store product IDs defined by the boost offer template.
 *
 * Two screen-level [LiveData] streams drive the UI:
 *  - [offerState]      — [BoostScene.SetBoostUiState] carrying package list and CTA text.
 *  - [purchaseState]   — [BoostScene.Action] signalling what the view should do.
 */
class BoostViewModel(
    dispatcher: CoroutineDispatcher,
    private val billingManager: BillingManager,
    private val billingRepository: BillingRepository,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(dispatcher), BillingCallback,
    PackageSelectionListener {

    private val packageItems = mutableListOf<PackageItem>()

    /** Stream of [BoostScene.Action]s for the view. */
    val purchaseState = MutableLiveData<BoostScene.Action>()

    /** Stream of the offer state, updated on load and each time the package CTA changes. */
    val offerState = MutableLiveData<BoostScene.SetBoostUiState>()

    /** Index of the currently selected package; -1 means nothing is selected yet. */
    private var selectedIndex = -1

    init {
        // The listener is registered here and removed in onCleared, so the billing manager stops
        // calling back into a cleared view model.
        billingManager.setListener(this)
    }

    /**
     * Fetches the boost offer from the backend and queries Google Play for product details.
     * Posts [BoostScene.Action.ShowHelp] while loading, then a [BoostScene.SetBoostUiState]
     * with the resolved package list on success, or an error state on failure.
     */
    fun getOffer() {
        // ShowHelp is posted before the request. The failure branch and both outcomes of
        // handleOfferResponse replace it with Dismiss or ShowError.
        purchaseState.value = BoostScene.Action.ShowHelp()
        launch {
            billingRepository.getOffer(
                OfferTemplate.BOOST.templateId,
                billingManager.queryCountryCode()
            ).onSuccess { handleOfferResponse(it) }
                .onFailure { postErrorState() }
        }
    }

    /**
     * Processes a successful offer response: resolves Google Play product details,
     * builds [PackageItem] entries, and posts the initial offer state.
     */
    private suspend fun handleOfferResponse(offerResponse: OfferResponse) {
        val packageIds = offerResponse.packages.map { it.storeProductId }
        val details = billingManager.queryProductDetailsSuspend(packageIds)
        val productDetails = details.productDetailsList
        // Both checks must pass. An OK response with a null or empty product list is treated like
        // a failed query: it is tracked and the error state is posted.
        if (details.billingResult.responseCode == BillingClient.BillingResponseCode.OK && !productDetails.isNullOrEmpty()) {
            // The list is cleared before it is rebuilt, so a repeated getOffer does not append
            // duplicate packages.
            packageItems.clear()
            // The loop walks the offer's packages, not the Play results, so the list keeps the
            // backend order. A package that Play returned no details for is left out.
            offerResponse.packages.forEach { offerPackage ->
                productDetails.find {it.productId == offerPackage.storeProductId }?.let {
                    val price = it.getFormattedPrice()
                    packageItems.add(
                        PackageItem(
                            title = offerPackage.title,
                            price = price,
                            productId = offerPackage.storeProductId,
                            cta = HtmlTextFormatter.formatMessage(offerPackage.cta, mapOf("price" to price)),
                            productDetails = it
                        )
                    )
                }
            }
            offerState.value = BoostScene.SetBoostUiState(
                data = BoostUiState(
                    title = offerResponse.title,
                    packageItems = packageItems,
                    disclaimer = buildDisclaimerText(offerResponse, productDetails.first().getPriceCurrencyCode()),
                    cta = packageItems.first().cta,
                )
            )
            // Switch the view back from help to the interactive states.
            purchaseState.value = BoostScene.Action.Dismiss()
        } else {
            analyticsManager.trackAction("IAB_QUERY_ERROR")
            postErrorState()
        }
    }

    /**
     * Joins the offer's disclaimer lines into a single HTML string,
     * replacing the [currency] placeholder in the first disclaimer line.
     */
    private fun buildDisclaimerText(offerResponse: OfferResponse, currency: String): String {
        var isLastItem: Boolean
        val separator = "<br>"
        val disclaimerText = offerResponse.disclaimers.let { disclaimers ->
            if (disclaimers.isNotEmpty()) {
                // The first line always ends with a separator. For three lines the result is
                // "first<br>second<br>third". A single line still ends in "<br>", and an empty
                // list gives "".
                val intro = "${HtmlTextFormatter.formatMessage(
                    disclaimers.first(),
                    mapOf("currency" to currency)
                )}$separator"
                SpannableStringBuilder(intro).also { spannable ->
                    disclaimers.drop(1).forEachIndexed { index, item ->
                        spannable.append(item)
                        // drop(1) rebuilds the tail list on each pass. The separator is skipped
                        // only after the tail's last item.
                        isLastItem = index == disclaimers.drop(1).lastIndex
                        if (!isLastItem) spannable.append(separator)
                    }
                }.toString()
            } else {
                ""
            }
        }
        return disclaimerText
    }

    /** Posts an error state so the view can surface a retry option to the user. */
    private fun postErrorState() {
        purchaseState.value = BoostScene.Action.ShowError(PurchaseOutcome.InitializationError())
    }

    /** Stores the selected package and updates the CTA shown for it. */
    override fun onPackageSelected(index: Int) {
        selectedIndex = index
        // The state is rebuilt only once an offer has been posted. Before that, the index is
        // stored but nothing is posted.
        offerState.value?.data?.let { uiState ->
            offerState.value = BoostScene.SetBoostUiState(
                data = uiState.copy(cta = packageItems[selectedIndex].cta)
            )
        }
    }

    /**
     * Launches the Google Play checkout UI for the currently selected package.
     * Posts [BoostScene.Action.ShowHelp] before the checkout sheet opens.
     */
    fun launchPurchaseFlow(activity: Activity) {
        // ShowHelp stays until a billing callback posts a new action: update, connection loss,
        // error or success.
        purchaseState.value = BoostScene.Action.ShowHelp()
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(packageItems[selectedIndex].productDetails).build()
        billingManager.launchBillingFlow(
            activity,
            listOf(productDetailsParams),
            false
        )
    }

    override fun onCleared() {
        super.onCleared()
        billingManager.removeListener(this)
    }

    // ── BillingCallback ───────────────────────────────────────────────────────

    /**
     * Called when the backend has processed a purchase.
     * Posts a [BoostScene.Action.ShowPurchaseSuccess] with the transaction feedback
     * when there is one, or a [BoostScene.Action.Close] otherwise.
     *
     * If the purchased [productId] does not match the selected package,
     * the callback is ignored.
     */
    override fun onPurchaseSuccess(productId: String, response: PostPurchaseResponse) {
        // The billing manager can report purchases of other products. Only the selected package's
        // product goes on to post a result.
        if (productId != packageItems[selectedIndex].productId) return
        val transactionFeedback = response.transactionFeedback
        purchaseState.value = if (transactionFeedback != null) {
            BoostScene.Action.ShowPurchaseSuccess(transactionFeedback = transactionFeedback)
        } else {
            BoostScene.Action.Close()
        }
    }

    /**
     * Resets the purchase sheet to idle and tracks the cancelled purchase.
     */
    override fun onConnectionLost() {
        purchaseState.value = BoostScene.Action.Dismiss()
        analyticsManager.trackAction("IAB_PURCHASE_CANCELED")
    }

    /**
     * Called when a purchase attempt fails.
     * Surfaces [PurchaseError] as a [PurchaseOutcome] via [purchaseState].
     */
    override fun onPurchaseError(error: PurchaseError) {
        // Every error is shown to the user. Only a BillingError is also tracked, with its response
        // code.
        purchaseState.value = BoostScene.Action.ShowError(PurchaseOutcome.PurchaseErrorMapper.fromPurchaseError(error))
        if (error is PurchaseError.BillingError) {
            analyticsManager.trackAction("IAB_PURCHASE_ERROR_IAB")
            analyticsManager.trackEvent("Purchase Failed", "Error Response Code: ${error.responseCode}")
        }
    }

    /**
     * Called when a purchase is updated.
     * If it is for the selected package, dismisses the loading state and tracks it as pending.
     */
    override fun onPurchaseUpdated(purchase: Purchase) {
        val productId = packageItems[selectedIndex].productId
        // Only the purchase's first product is compared with the selected package.
        if (purchase.products.isNotEmpty() && purchase.products.first() == productId) {
            purchaseState.value = BoostScene.Action.Dismiss()
            analyticsManager.trackAction("IAB_PURCHASE_PENDING")
        }
    }

    /**
     * Maps the billing response code to a [PurchaseOutcome] and displays the error.
     */
    override fun onBillingError(code: Int) {
        purchaseState.value =
            BoostScene.Action.ShowError(PurchaseOutcome.PurchaseErrorMapper.fromBillingResponseCode(code))
    }
}
