/*
 * Drives the gifts purchase sheet: it fetches the gifts offer, matches its packages to store
 * product details, and publishes the list through uiState, while loading steps and failures go out
 * through effects. The view model registers itself as the billing listener on creation and
 * unregisters in onCleared. launchPurchase must run before the purchase callbacks, because they
 * find the chosen gift through the selectedIndex it stores.
 */
package app.gifts

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.billing.BillingCallback
import app.billing.BillingManager
import app.gifts.GiftsSheetState.GiftsLoaded
import app.gifts.GiftsSheetState.GiftsSheetEffect
import app.repository.BillingRepository
import app.ui.base.BaseViewModel
import app.ui.common.getFormattedPrice
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.norravel.ashleymadison.xgen.data.model.gifts.GiftItem
import com.norravel.ashleymadison.xgen.data.model.offer.OfferResponse
import com.norravel.ashleymadison.xgen.data.model.offer.OfferTemplate
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome.PurchaseErrorMapper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineDispatcher

class GiftsSheetViewModel(
    dispatcher: CoroutineDispatcher,
    private val billingManager: BillingManager,
    private val billingRepository: BillingRepository,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(dispatcher),
    BillingCallback {
    /**
     * Filled only by handleOfferResponse, in offer package order, and indexed by the positions
     * passed to launchPurchase.
     */
    private val gifts = mutableListOf<GiftItem>()
    /**
     * -1 means no gift chosen yet; launchPurchase sets it, and getSelectedProductId and the
     * purchase callbacks read it.
     */
    private var selectedIndex = -1

    val uiState = MutableLiveData<GiftsLoaded>()
    val effects = MutableLiveData<GiftsSheetEffect>()

    init {
        billingManager.setListener(this)
    }

    fun loadGifts() {
        effects.value = GiftsSheetEffect.Loading()
        // The country code from the billing manager is passed to getOffer; a failed fetch emits
        // the same initialization error as a failed product query.
        launch {
            val orderId = billingManager.queryCountryCode()
            billingRepository
                .getOffer(OfferTemplate.GIFTS.templateId, orderId)
                .onFailure {
                    emitCreditsError()
                }.onSuccess { offer ->
                    handleOfferResponse(offer)
                }
        }
    }

    /**
     * getOrNull covers an unset index: with selectedIndex -1, or past the end of the list, this
     * returns an empty string instead of throwing.
     */
    fun getSelectedProductId(): String = gifts.getOrNull(selectedIndex)?.storeProductId.orEmpty()

    fun launchPurchase(
        activity: Activity,
        index: Int,
    ) {
        // Stored before the flow starts so the later billing callbacks can check results against
        // this gift.
        selectedIndex = index
        val productDetails = gifts[index].productDetails
        effects.value = GiftsSheetEffect.Loading()
        logEvent("GIFT_SELECTED", "Gift Selected")
        logEvent("GIFT_MESSAGE_INITIATE_PURCHASE", "Gift Message Initiate Purchase")
        val params =
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails)
                .build()

        billingManager.launchBillingFlow(activity, listOf(params), false)
    }

    private suspend fun handleOfferResponse(offer: OfferResponse) {
        val productIds = offer.packages.map { it.storeProductId }
        val queryResult = billingManager.queryProductDetailsSuspend(productIds)
        val productDetailsList = queryResult.productDetailsList
        // A non-OK response code or a null or empty details list stops loading here, leaving gifts
        // and uiState as they were.
        if (queryResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
            productDetailsList.isNullOrEmpty()
        ) {
            analyticsManager.trackAction("IAB_QUERY_ERROR")
            emitCreditsError()
            return
        }
        gifts.clear()
        // Packages with no matching store details are dropped; for example, three packages with
        // details for two give two gifts, so indexes follow this filtered list.
        offer.packages.forEach { pkg ->
            val productDetails = productDetailsList.find { it.productId == pkg.storeProductId }
            if (productDetails != null) {
                gifts.add(
                    GiftItem(
                        name = pkg.title,
                        description = pkg.description,
                        priceAndCurrency = productDetails.getFormattedPrice(),
                        storeProductId = pkg.storeProductId,
                        imageUrl = pkg.imageUrl,
                        productDetails = productDetails,
                    ),
                )
            }
        }
        uiState.value = GiftsLoaded(GiftsUiState(offer.title, offer.subtitle, gifts))
        // Progress follows the Loading effect from loadGifts once the list is published.
        effects.value = GiftsSheetEffect.Progress()
    }

    private fun emitCreditsError() {
        effects.value = GiftsSheetEffect.ShowError(PurchaseOutcome.InitializationError())
    }

    override fun onPurchaseUpdated(purchase: Purchase) {
        val productId = gifts[selectedIndex].storeProductId
        // Only the last product of the purchase is compared with the selected gift; a match
        // reports a pending purchase, and anything else is ignored.
        if (purchase.products.isNotEmpty() && purchase.products.last() == productId) {
            effects.value = GiftsSheetEffect.Progress()
            analyticsManager.trackAction("IAB_PURCHASE_PENDING")
        }
    }

    override fun onPurchaseSuccess(
        productId: String,
        response: PostPurchaseResponse,
    ) {
        val item = gifts[selectedIndex]
        // A success for any product other than the selected gift is ignored.
        if (productId != item.storeProductId) return
        logEvent("GIFT_MESSAGE_PURCHASE_SUCCESS", "Gift Message Purchase Success")
        effects.value = GiftsSheetEffect.GiftPurchased(item)
    }

    override fun onPurchaseError(error: PurchaseError) {
        effects.value = GiftsSheetEffect.ShowError(PurchaseErrorMapper.fromPurchaseError(error))
        logEvent("GIFT_MESSAGE_PURCHASE_FAILED", "Gift Message Purchase Failed")

        // Billing errors also record the store response code.
        if (error is PurchaseError.BillingError) {
            analyticsManager.trackAction("IAB_PURCHASE_ERROR_IAB")
            analyticsManager.trackEvent("Purchase Failed", "Error Response Code: ${error.responseCode}")
        }
    }

    override fun onBillingError(responseCode: Int) {
        logEvent("GIFT_MESSAGE_PURCHASE_FAILED", "Gift Message Purchase Failed")
        effects.value =
            GiftsSheetEffect.ShowError(PurchaseErrorMapper.fromBillingResponseCode(responseCode))
    }

    override fun onConnectionLost() {
        effects.value = GiftsSheetEffect.Progress()
        analyticsManager.trackAction("IAB_PURCHASE_CANCELED")
    }

    /**
     * The action is always tracked; the message is tracked as an event only when it is not null.
     */
    fun logEvent(
        firebaseEventName: String,
        message: String?,
    ) {
        analyticsManager.trackAction(firebaseEventName)
        message?.let(analyticsManager::trackEvent)
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the setListener call made in init.
        billingManager.removeListener(this)
    }
}
