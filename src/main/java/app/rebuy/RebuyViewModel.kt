/*
 * Drives a credit rebuy dialog by loading a rebuy template from the billing repository, querying
 * the store for the details of every template package, building priced package items with savings
 * percentages, and posting RebuyEvent values to uiState. Control runs from initDialog through
 * queryProducts and refreshRebuy to buildCreditPackages and publishUiState. These steps share
 * mutable state: rebuyModel, productDetails, items, selectedItem, currency and the bonusUpsell
 * flag. Store callbacks reach the view model as a BillingCallback listener, registered in
 * initDialog and removed in onCleared, and most of them act only when the purchase matches the
 * selected item. Each loading failure posts a navigation to the home activity instead of a model.
 */
package app.rebuy

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.auth.safeApiCall
import app.billing.BillingCallback
import app.billing.BillingManager
import androidx.core.os.bundleOf
import app.core.AMUtils
import app.core.UpsellTimer
import app.repository.BillingRepository
import app.rebuy.adapter.ItemType
import app.rebuy2.RebuyCreditsPackageItem
import app.rebuy2.RebuyEvent
import app.rebuy2.RebuyUIModel
import app.ui.base.BaseViewModel
import app.ui.common.htmlToSpanned
import app.util2.HtmlTextFormatter
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.norravel.ashleymadison.xgen.data.model.rebuy.RebuyModel
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

/**
 * Acts as the billing listener for its own dialog, so purchase results are routed back here while
 * it is registered.
 */
class RebuyViewModel(
    private val billingRepository: BillingRepository,
    private val billingManager: BillingManager,
    private val bonusUpsellManager: UpsellTimer,
    private val analyticsManager: AnalyticsManager,
    private val profileRepository: ProfileRepository,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher), BillingCallback {

    /**
     * Written with postValue because values come both from coroutines and from billing callbacks
     * that may run off the main thread.
     */
    private val mutableUiState = MutableLiveData<RebuyEvent>()
    internal val uiState: LiveData<RebuyEvent> = mutableUiState

    /**
     * Decides whether packages are filtered to bonus-eligible ones, whether credits are doubled in
     * savings math, the item type and which UI model is built.
     */
    private var bonusUpsell: Boolean = false

    private var rebuyModel: RebuyModel? = null
    private var items: List<RebuyCreditsPackageItem>? = null
    private var currency: String? = null

    /**
     * Empty until queryProducts succeeds; both pricing and launchBillingFlow look entries up by
     * productId.
     */
    private var productDetails = listOf<ProductDetails>()
    /**
     * Starts as the template's default package and is replaced by selectPackage; purchase
     * callbacks ignore products other than this one.
     */
    private var selectedItem: RebuyCreditsPackageItem? = null

    /**
     * Posts Idle first so the dialog shows loading, then reads the upsell timer once; the listener
     * is registered while the rebuy request is still running.
     */
    fun initDialog() {
        emitLoading()
        bonusUpsell = !bonusUpsellManager.isExpired
        launch {
            val result = billingRepository.getRebuy()
            if (result.isSuccess) {
                rebuyModel = result.getOrNull()
                queryProducts()
            } else {
                emitProfileError()
            }
        }
        billingManager.setListener(this)
    }

    /**
     * If bonus mode yields no items, it clears bonusUpsell and recurses once with all packages, so
     * an upsell with no eligible packages falls back to the regular list instead of failing.
     */
    private fun refreshRebuy() {
        val model = rebuyModel
        if (model != null) {
            // The template can veto the bonus even while the upsell timer is still running.
            if (!model.canHaveBonusUpsell) {
                bonusUpsell = false
            }

            buildCreditPackages(model)

            if (!items.isNullOrEmpty()) {
                publishUiState()
            } else if (bonusUpsell) {
                bonusUpsell = false
                refreshRebuy()
            } else {
                emitProfileError()
            }
        } else {
            emitProfileError()
        }
    }

    /**
     * Savings: a 100-credit reference at 50_000_000 micros gives 500_000 per credit; a 500-credit
     * package at 200_000_000 gives 400_000, so (500000-400000)*500*100/(500000*500) = 20 percent,
     * with integer division truncating. A package that costs more per credit gives a negative
     * value.
     */
    private fun buildCreditPackages(model: RebuyModel) {
        val itemList = mutableListOf<RebuyCreditsPackageItem>()
        val packages = if (bonusUpsell) {
            model.template.packages.filter { it.isEligibleForBonusCredits }
        } else {
            model.template.packages
        }

        // Find reference price for savings calculation
        // First try to find package with 100 credits
        val referencePackage = model.template.packages.find {
            it.creditsAmount == 100
        }
        
        val referenceDetails = productDetails.find {
            it.productId == referencePackage?.storeProductId
        }
        
        val referencePricePerCreditMicros = referenceDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros?.div(100)

        for (pkg in packages) {
            val productDetail = productDetails.find { it.productId == pkg.storeProductId }
            if (productDetail != null) {
                // Packages with no matching store product, no one-time offer or no formatted price
                // are dropped without error.
                val offer = productDetail.oneTimePurchaseOfferDetails ?: continue
                val priceFormatted = offer.formattedPrice ?: continue
                val priceMicros = productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros
                
                // Calculate savings percentage compared to reference package
                // If reference price not available (100 credits package not found), show 0%
                val savings = if (referencePricePerCreditMicros != null && priceMicros != null) {
                    // In bonus mode credits count double, so 500 credits at 200_000_000 micros
                    // gives 200_000 per credit and 60 percent against the 500_000 reference. The
                    // displayed creditsAmount stays undoubled.
                    val credits = (if (bonusUpsell) pkg.creditsAmount * 2 else pkg.creditsAmount).toLong()
                    val pricePerCreditMicros = priceMicros / credits
                    val savingsPercent = (referencePricePerCreditMicros - pricePerCreditMicros) * credits * 100 / (referencePricePerCreditMicros * credits)
                    savingsPercent.toInt()
                } else {
                    0
                }
                
                // Fills the savingsPercentage placeholder in the package's own template text.
                val formattedSavings = HtmlTextFormatter.formatMessage(
                    pkg.savingsPercentage,
                    mapOf("savingsPercentage" to savings.toString())
                )

                // Only the package whose id equals defaultPackageId starts selected.
                itemList += RebuyCreditsPackageItem(
                    pkg.packageId,
                    pkg.storeProductId,
                    formattedSavings,
                    pkg.creditsAmount,
                    pkg.creditsAmountLabel,
                    pkg.bonusCreditsAmountLabel,
                    priceFormatted,
                    pkg.isRecommended,
                    pkg.packageId == model.defaultPackageId,
                    if (bonusUpsell) ItemType.UPSELL else ItemType.NORMAL
                )
            }
        }

        items = itemList
        // Null when the default package was not built; onBuyClicked then does nothing.
        selectedItem = itemList.firstOrNull { it.isSelected }
    }

    /**
     * Rejects a missing model, template or an empty package list, then asks the store for every
     * package as an in-app product.
     */
    private fun queryProducts() {
        launch {
            val model = rebuyModel
            if (model == null) {
                emitProfileError()
                return@launch
            }

            val template = model.template
            if (template == null) {
                emitProfileError()
                return@launch
            }

            val packages = template.packages
            if (packages == null || packages.isEmpty()) {
                emitProfileError()
                return@launch
            }

            val products = mutableListOf<QueryProductDetailsParams.Product>()
            rebuyModel?.template?.packages?.forEach { rebuyPackage ->
                products += QueryProductDetailsParams.Product.newBuilder()
                    .setProductType("inapp")
                    .setProductId(rebuyPackage.storeProductId)
                    .build()
            }

            val result = safeApiCall {
                billingManager.queryProductDetailsAsync(products)
            }

            if (result.isSuccess) {
                productDetails = result.getOrNull()?.productDetailsList ?: emptyList()

                if (productDetails.isEmpty()) {
                    emitProfileError()
                    return@launch
                }

                // The currency is taken from the first product only, and the dialog is abandoned
                // unless the repository supports it.
                currency = productDetails.firstOrNull()?.oneTimePurchaseOfferDetails?.priceCurrencyCode
                if (!billingRepository.supportedCurrencies.contains(currency)) {
                    emitProfileError()
                    return@launch
                }
                refreshRebuy()
            } else {
                // Only a failed store query is tracked; the other failures navigate silently.
                analyticsManager.trackAction("IAB_QUERY_ERROR")
                emitProfileError()
            }
        }
    }

    /**
     * The home destination is resolved from the current profile at the moment of the error.
     */
    private fun emitProfileError() {
        mutableUiState.postValue(
            RebuyEvent.ConsumableEvent.NavigateTo(
                AMUtils.resolveHomeActivity(profileRepository.getProfile())
            )
        )
    }


    /**
     * Buying proceeds only when the store reports no purchases. Any existing purchase posts an
     * error: AlreadyOwned if a pending one matches the selected product, otherwise
     * ServiceDisconnected.
     */
    fun onBuyClicked(activity: Activity) {
        billingManager.queryPurchases { purchases ->
            if (purchases.isNullOrEmpty()) {
                selectedItem?.let {
                    launchBillingFlow(activity, it)
                }
            } else {
                val alreadyOwnedPackage = purchases
                    .filter { it.purchaseState == Purchase.PurchaseState.PENDING }
                    .find { p ->
                        val productIds = p.products
                        productIds.isNotEmpty() && productIds.first() == selectedItem?.storeProductId
                    }

                mutableUiState.postValue(
                    RebuyEvent.ConsumableEvent.ShowError(
                        if (alreadyOwnedPackage != null) PurchaseOutcome.AlreadyOwned else PurchaseOutcome.ServiceDisconnected
                    )
                )
            }
        }
    }

    /**
     * Does nothing if the item's store details are missing; upsell items pass true as the last
     * flag.
     */
    private fun launchBillingFlow(activity: Activity, item: RebuyCreditsPackageItem) {
        val productDetail = productDetails.find { it.productId == item.storeProductId }

        if (productDetail != null) {
            val productDetails = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetail)
                .build()

            billingManager.launchBillingFlow(
                activity,
                listOf(productDetails),
                item.type == ItemType.UPSELL
            )

            // The add_to_cart event is logged right after the flow is launched, whatever its
            // result.
            analyticsManager.logEventWithBundle(
                "add_to_cart", bundleOf(
                    "item_id" to item.storeProductId,
                    "item_name" to item.packageId,
                    "quantity" to 1
                )
            )
        }
    }

    /**
     * A new Idle instance is posted each time.
     */
    private fun emitLoading() {
        mutableUiState.postValue(RebuyEvent.RebuyEffect.Idle())
    }

    private fun publishUiState() {
        val model = rebuyModel
        if (model == null) return

        val rebuyUIModel =
            if (bonusUpsell) buildBonusUiModel(model) else buildRegularUiModel(model)

        mutableUiState.postValue(RebuyEvent.RebuyEffect.ShowModel(rebuyUIModel))
    }

    /**
     * Joins price terms, the HTML all-sales-final text and then either the bonus and bonus savings
     * disclaimers or the regular savings one, with newlines between them.
     */
    private fun buildDisclaimerText(model: RebuyModel): Spanned {
        val builder = SpannableStringBuilder("")

        builder.append(formatPriceDisclaimer(model))
        builder.append("\n")
        builder.append(model.template.disclaimers.allSalesFinal.htmlToSpanned())
        builder.append("\n")
        if (bonusUpsell) {
            builder.append(model.template.disclaimers.bonusDisclaimer)
            builder.append("\n")
            builder.append(model.template.disclaimers.savingsDisclaimerBonus)
        } else {
            builder.append(model.template.disclaimers.savingsDisclaimerRegular)
        }

        return SpannedString.valueOf(builder)
    }

    /**
     * CAD prices get the taxes-extra wording; every other currency gets taxes-included, both
     * filled into the same taxesExtra placeholder.
     */
    private fun formatPriceDisclaimer(model: RebuyModel): String {
        return if (currency == "CAD")
            HtmlTextFormatter.formatMessage(
                model.template.disclaimers.allPricesInCurrency,
                mapOf(
                    "currency" to currency.orEmpty(),
                    "taxesExtra" to model.template.disclaimers.taxesExtra
                )
            )
        else
            HtmlTextFormatter.formatMessage(
                model.template.disclaimers.allPricesInCurrency,
                mapOf(
                    "currency" to currency.orEmpty(),
                    "taxesExtra" to model.template.disclaimers.taxesIncluded
                )
            )
    }

    private fun buildRegularUiModel(model: RebuyModel): RebuyUIModel {
        val spannedDisclaimers = buildDisclaimerText(model)

        return RebuyUIModel(
            title = model.template.title,
            description = model.template.description,
            cta = model.template.cta,
            seeAllTerms = model.template.seeAllTerms,
            disclaimer = spannedDisclaimers,
            creditsPackages = items,
            isUpsell = false
        )
    }


    /**
     * Differs from the regular model only in its bonus title and description and isUpsell = true.
     */
    private fun buildBonusUiModel(model: RebuyModel): RebuyUIModel {
        val spannedDisclaimers = buildDisclaimerText(model)
        return RebuyUIModel(
            title = model.template.bonusTitle,
            cta = model.template.cta,
            description = model.template.bonusDescription,
            disclaimer = spannedDisclaimers,
            seeAllTerms = model.template.seeAllTerms,
            creditsPackages = items,
            isUpsell = true,
        )
    }

    /**
     * Clears the bonus before showing loading and waiting 1.5 seconds, then rebuilds the full
     * list, which resets the selection to the default package.
     */
    fun upsellTimerExpired() {
        launch {
            bonusUpsell = false
            emitLoading()
            delay(1500L)
            refreshRebuy()
        }
    }

    /**
     * Marks selection on the existing items by store product id and republishes the same list.
     */
    fun selectPackage(item: RebuyCreditsPackageItem) {
        selectedItem = item
        items?.forEach { rebuyPackage ->
            rebuyPackage.isSelected = item.storeProductId == rebuyPackage.storeProductId
        }
        publishUiState()
    }

    val isBonusUpsell: Boolean
        get() = bonusUpsell

    override fun onCleared() {
        super.onCleared()
        billingManager.removeListener(this)
    }

    /**
     * A success for any product other than the selected one is ignored; otherwise it shows
     * feedback if present and closes if not.
     */
    override fun onPurchaseSuccess(
        productId: String,
        response: PostPurchaseResponse
    ) {
        // Handle success flow
        if (productId == selectedItem?.storeProductId) {
            val feedback = response.transactionFeedback
            if (feedback != null) {
                mutableUiState.postValue(RebuyEvent.ConsumableEvent.ShowFeedback(feedback))
            } else {
                mutableUiState.postValue(RebuyEvent.ConsumableEvent.Closed())
            }
        }
    }

    /**
     * Every error is shown to the user, but only BillingError is also sent to analytics with its
     * response code.
     */
    override fun onPurchaseError(error: PurchaseError) {
        val outcome = PurchaseOutcome.PurchaseErrorMapper.fromPurchaseError(error)
        mutableUiState.postValue(RebuyEvent.ConsumableEvent.ShowError(outcome))

        if (error is PurchaseError.BillingError) {
            analyticsManager.trackAction("IAB_PURCHASE_ERROR_IAB")
            analyticsManager.trackEvent(
                "Purchase Failed",
                "Error Response Code: ${error.responseCode}"
            )
        }
    }

    /**
     * Only the first product id is compared with the selection; a match dismisses the dialog and
     * records the pending action.
     */
    override fun onPurchaseUpdated(purchase: Purchase) {
        val productIds = purchase.products
        if (productIds.isNotEmpty()) {
            val productId = productIds.first()
            if (productId == selectedItem?.storeProductId) {
                mutableUiState.postValue(RebuyEvent.ConsumableEvent.Dismissed())
                analyticsManager.trackAction("IAB_PURCHASE_PENDING")
            }
        }
    }

    /**
     * A lost connection is reported to analytics as a user cancel.
     */
    override fun onConnectionLost() {
        mutableUiState.postValue(RebuyEvent.ConsumableEvent.Dismissed())
        analyticsManager.trackAction("IAB_PURCHASE_CANCELED")
        analyticsManager.trackEvent(
            "Purchase Cancelled",
            "User Cancelled Purchase"
        )
    }

    /**
     * Maps the raw store response code into a purchase outcome for display.
     */
    override fun onBillingError(responseCode: Int) {
        mutableUiState.postValue(
            RebuyEvent.ConsumableEvent.ShowError(
                PurchaseOutcome.PurchaseErrorMapper.fromBillingResponseCode(responseCode)
            )
        )
    }
}
