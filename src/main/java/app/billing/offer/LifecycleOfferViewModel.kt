/*
 * Loads a lifecycle offer, asks the billing manager for the store price of its product, turns both
 * into promotion screen content, then runs and reports the purchase. The path runs from loadOffer
 * through queryProductDetails and onProductQueried, which stores productDetails, into
 * buildOfferContent, which fills offerState. Billing callbacks and the buy button all write
 * one-shot actions to actionState. launchBillingFlow does nothing until a product query has
 * succeeded. The instance registers as billing listener on creation and unregisters in onCleared.
 */
package app.billing.offer

import app.analytics.AnalyticsManager
import android.app.Activity
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.billing.BillingCallback
import app.billing.BillingManager
import app.billing.offer.PromotionScene.Action
import app.billing.offer.PromotionScene.Action.HideLoading
import app.billing.offer.PromotionScene.Action.PurchaseSuccess
import app.billing.offer.PromotionScene.Action.ShowError
import app.billing.offer.PromotionScene.Action.ShowException
import app.billing.offer.PromotionScene.Action.ShowLoading
import app.billing.offer.PromotionScene.SetPromotionUiState
import app.core.WebLinkLauncher
import app.repository.BillingRepository
import app.ui.base.BaseViewModel
import app.util2.HtmlTextFormatter.formatMessage
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.billing.QueryResult
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.norravel.ashleymadison.xgen.data.model.lifecycleoffer.LifecycleOffer
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome.DeveloperError
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome.GenericError
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome.PurchaseErrorMapper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineDispatcher

class LifecycleOfferViewModel(
    private val billingRepository: BillingRepository,
    private val billingManager: BillingManager,
    private val analyticsManager: AnalyticsManager,
    private val termsAndPrivacyManager: WebLinkLauncher,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher), BillingCallback {

    /**
     * offerState holds the built screen content; actionState carries the loading, error and
     * purchase result actions the view reacts to.
     */
    private val offerState = MutableLiveData<SetPromotionUiState>()
    private val actionState = MutableLiveData<Action>()

    /**
     * Assigned only by a successful product query; launchBillingFlow and the purchase callbacks
     * compare against its productId.
     */
    private var productDetails: ProductDetails? = null
    private var postPurchaseResponse: PostPurchaseResponse? = null

    /**
     * Sent as "offer_id" with every tracked event; it stays null until loadOffer runs.
     */
    private var offerId: String? = null

    /**
     * Registering here means billing callbacks reach this instance before any query is made;
     * onCleared undoes it.
     */
    init {
        billingManager.setListener(this)
    }

    fun getActionStates(): MutableLiveData<Action> {
        return actionState
    }

    fun getOfferState(): MutableLiveData<SetPromotionUiState> {
        return offerState
    }

    /**
     * The id is stored before tracking so the first event already carries it. Content is built
     * only if the query succeeds with a supported currency; otherwise a ShowError action follows
     * the loading action.
     */
    fun loadOffer(lifecycleOffer: LifecycleOffer) {
        actionState.value = ShowLoading()
        offerId = lifecycleOffer.offerId
        trackEvent("LO100_PL")
        queryProductDetails(lifecycleOffer.storeProductId) { (price, currency) ->
            buildOfferContent(lifecycleOffer, price, currency)
        }
    }

    /**
     * Price fills the title and currency code fills the disclaimer; disclaimer lines are joined
     * with "<br>", so ["A", "B"] becomes "A<br>B".
     */
    private fun buildOfferContent(offer: LifecycleOffer, price : String, currency : String) {
        val title = formatMessage(
            offer.title,
            mapOf(
                "price" to price,
                "currency" to "",
                "product" to offer.product,
                "percent" to offer.discount
            )
        )
        val disclaimer = formatMessage(
            offer.disclaimer.joinToString("<br>"),
            mapOf(
                "currency" to currency,
                "date" to offer.endDate
            )
        )
        val uiState = PromotionUiState(
            headerImage = offer.bannerImageResId,
            tagline = offer.tagline,
            title = title,
            benefitsTitle = offer.benefitsTitle,
            benefits = offer.benefits,
            cta = offer.cta,
            disclaimer = disclaimer,
            disclaimerLink = offer.legalTerms,
        )
        // Content is set before loading is hidden, so the view already has it when the spinner
        // goes.
        offerState.value = SetPromotionUiState(uiState)
        actionState.value = HideLoading()
    }

    private fun trackEvent(eventName: String) {
        // Each event is reported twice: as a bundled event with the offer id and as a tracked
        // action.
        analyticsManager.logEventWithBundle(eventName, bundleOf("offer_id" to offerId))
        analyticsManager.trackAction(eventName)

    }

    fun launchBillingFlow(activity: Activity) {
        // Returns silently when no product query has succeeded yet.
        val pd = productDetails ?: return
        trackEvent("LO100_CTA_TAP")
        actionState.value = ShowLoading()

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(pd)
            .build()

        billingManager.launchBillingFlow(activity, listOf(productDetailsParams), false)
    }

    /**
     * Loading is hidden only when the first product of the purchase is the loaded offer's product;
     * updates for other products are ignored.
     */
    override fun onPurchaseUpdated(purchase: Purchase) {
        if (purchase.products.isNotEmpty()) {
            if (purchase.products.first() == productDetails?.productId) {
                actionState.value = HideLoading()
            }
        }
    }

    override fun onBillingError(code: Int) {
        actionState.value = ShowError(PurchaseErrorMapper.fromBillingResponseCode(code))
    }

    /**
     * A lost connection counts as a cancellation: loading is hidden and the cancel event is
     * tracked.
     */
    override fun onConnectionLost() {
        actionState.value = HideLoading()
        trackEvent("LO100_P_CANCELED")
    }

    /**
     * A success for another product shows a generic error, and no success event is tracked.
     */
    override fun onPurchaseSuccess(productId: String, response: PostPurchaseResponse) {
        if (productId != productDetails?.productId) {
            actionState.value = ShowError(GenericError())
            return
        }
        emitPurchaseResult(response)
    }

    /**
     * Every error is shown, but the failure event is tracked only for BillingError.
     */
    override fun onPurchaseError(error: PurchaseError) {
        actionState.value = ShowError(PurchaseErrorMapper.fromPurchaseError(error))
        if (error is PurchaseError.BillingError) {
            trackEvent("LO100_P_FAILED")
        }
    }

    override fun onCleared() {
        super.onCleared()
        billingManager.removeListener(this)
    }

    /**
     * Returns true only when the response is non-null and its success flag is set, after emitting
     * the purchase result.
     */
    fun onPostPurchaseSuccess(response: PostPurchaseResponse?): Boolean {
        response ?: return false
        if (response.success) {
            emitPurchaseResult(response)
            return true
        }
        return false
    }

    /**
     * With transactionFeedback present the action is PurchaseSuccess carrying it, otherwise
     * ShowException; the success event is tracked in both cases.
     */
    private fun emitPurchaseResult(postPurchaseResponse: PostPurchaseResponse?) {
        postPurchaseResponse ?: return
        trackEvent("LO100_P_SUC")
        actionState.value = postPurchaseResponse.transactionFeedback?.let {
            PurchaseSuccess(it)
        } ?: ShowException()
    }

    /**
     * Queries one in-app product; the callback receives the pair (formattedPrice,
     * priceCurrencyCode).
     */
    private fun queryProductDetails(productId: String, function: (Pair<String, String>) -> Unit) {
        val productQuery = QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .setProductId(productId).build()
        val products: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        products.add(productQuery)

        billingManager.queryProductDetails(products) { result ->
            onProductQueried(function, result)
        }
    }

    private fun onProductQueried(
        priceFunction: (Pair<String, String>) -> Unit,
        queryResult: QueryResult
    ) {
        // Only the first returned product is used. If the currency is not in supportedCurrencies,
        // DeveloperError is shown and no content is built.
        if (queryResult.isSuccessful) {
            productDetails = queryResult.productDetailsList?.firstOrNull()
            val priceDetails = productDetails?.oneTimePurchaseOfferDetails
            val price = priceDetails?.formattedPrice ?: ""
            val currency = priceDetails?.priceCurrencyCode ?: ""
            if (currency in billingRepository.supportedCurrencies) {
                priceFunction(
                    Pair(price, currency)
                )
            } else {
                actionState.value = ShowError(DeveloperError)
            }
        } else {
            // The response code is mapped to an error, then the stored post-purchase response is
            // passed on, which emits a result only if it is non-null and successful.
            actionState.value = ShowError(
                PurchaseErrorMapper.fromBillingResponseCode(queryResult.billingResult.responseCode)
            )
            onPostPurchaseSuccess(postPurchaseResponse)
        }
    }

    /**
     * Unknown keywords are a no-op, returning Unit.
     */
    fun openLegalPage(keyword : String) = when (keyword) {
        "terms" -> termsAndPrivacyManager.openTermsOfService()
        "privacy" -> termsAndPrivacyManager.openPrivacyPolicy()
        else -> Unit
    }

}
