/*
 * Wraps a Play Billing client so the app can buy, verify and consume products, and can redirect to
 * external billing. Several client calls go through runWhenConnected, which uses the connected and
 * connecting flags to either run the work now or open a connection first. Purchases that reach
 * onPurchasesUpdated are sorted by a subscription-details lookup into in-app or subscription
 * verification, while refreshPurchases queries each type and verifies the results directly.
 * Verification posts to backend repositories and reports each outcome to the single registered
 * BillingCallback, to analytics and to a trace; bonusUpsellActive, set by launchBillingFlow,
 * shapes those later requests.
 */
package app.billing

import app.analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravel.ashleymadison.xgen.data.model.billing.ConsumeResult
import com.norravel.ashleymadison.xgen.data.model.billing.QueryResult
import com.norravel.ashleymadison.xgen.data.model.error.PostPurchaseError
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.norravel.ashleymadison.xgen.data.model.subscription.SubscriptionPurchaseRequest
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingProgramReportingDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.LaunchExternalLinkParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.createBillingProgramReportingDetails
import com.android.billingclient.api.isBillingProgramAvailable
import com.android.billingclient.api.queryProductDetails
import config.AppConfig
import logging.Logger
import app.prefs.AppPreferences
import app.repository.SubscriptionRepository
import app.repository.BillingRepository
import tracing.Tracing
import app.core.UpsellTimer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The optional billingClient parameter lets a prebuilt client be passed in; when it is null, a
 * client is built here with this instance as its purchases listener.
 */
class BillingManager(
    context: Context,
    private val billingRepository: BillingRepository,
    private val billingPackageRepository: SubscriptionRepository,
    private val profileRepository: ProfileRepository,
    private val analyticsManager: AnalyticsManager,
    private val bonusUpsellManager: UpsellTimer,
    private val localBroadcastManager: LocalBroadcastManager,
    private val sessionPreferences: AppPreferences,
    billingClient: BillingClient? = null
) : PurchasesUpdatedListener {
    /**
     * An injected client is used as given, so this class is not registered as its listener. A
     * built client allows pending one-time purchases and reconnects on its own.
     */
    private val billingClient = billingClient ?: BillingClient.newBuilder(context)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .enableAutoServiceReconnection()
        .setListener(this)
        .build()

    /**
     * Holds at most one callback at a time; a later setListener replaces the earlier one.
     */
    private var listener: BillingCallback? = null
    /**
     * connected and connecting together give three states: idle, connecting and connected. Only
     * startConnection and its callbacks change them.
     */
    private var connected = false
    private var connecting = false
    /**
     * Keeps the last non-null value passed to launchBillingFlow and is read later during
     * verification, so it carries over to purchases that arrive after that flow.
     */
    private var bonusUpsellActive = false

    fun setListener(listener: BillingCallback) { this.listener = listener }
    /**
     * Clears the slot only if it still holds this exact instance, so removing a stale callback
     * does not drop a newer one.
     */
    fun removeListener(listener: BillingCallback) { if (this.listener == listener) this.listener = null }

    fun refreshPurchases() {
        queryInAppPurchases()
        querySubscriptions()
    }

    /**
     * Receives results of launchBillingFlow from a client that has this instance as its listener.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // On OK, a null purchase list does nothing; each purchase in a non-null list is
                // routed through checkSubscriptionPurchase to find out its product type.
                purchases?.forEach { checkSubscriptionPurchase(it) }
            }
            // A cancel by the user is reported through onConnectionLost, not through
            // onPurchaseError; any other non-OK code becomes a BillingError that carries that
            // code.
            BillingClient.BillingResponseCode.USER_CANCELED -> listener?.onConnectionLost()
            else -> listener?.onPurchaseError(
                PurchaseError.BillingError(
                    billingResult.responseCode
                )
            )
        }
    }

    /**
     * onConnected runs only after a setup result of OK. On any other code, the error is reported
     * and the runnable is discarded.
     */
    private fun startConnection(onConnected: Runnable?) {
        connecting = true
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                connecting = false
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    reportClientError(billingResult.responseCode)
                    return
                }
                connected = true
                onConnected?.run()
            }
            // Resetting both flags lets the next runWhenConnected start a fresh connection.
            override fun onBillingServiceDisconnected() {
                analyticsManager.logEvent("IAB_CLIENT_DISCONNECTED")
                connecting = false
                connected = false
            }
        })
    }

    private fun consumePurchaseToken(
        purchaseToken: String,
        onResult: (ConsumeResult) -> Unit = { }
    ) {
        // `this` here is the BillingManager, which is passed into the companion's launchConsume so
        // it can reach the private client. The default onResult ignores the consume result.
        runWhenConnected { launchConsume(purchaseToken, this, onResult) }
    }

    private fun reportClientError(code: Int) {
        // When the AppConfig flag is off, setup failures produce no callback and no analytics
        // event.
        if (AppConfig.reportBillingErrors) {
            listener?.onBillingError(code)
            analyticsManager.logEvent("IAB_CLIENT_ERROR")
        }
    }

    /**
     * There are three cases. If connected, the runnable runs at once. If idle, a connection starts
     * and the runnable runs after a successful setup. If a connection attempt is already in
     * flight, the runnable is neither run nor stored.
     */
    private fun runWhenConnected(runnable: Runnable) {
        if (connected) runnable.run() else if (!connecting) startConnection(runnable)
    }

    /**
     * Calls the client directly without runWhenConnected. It resumes with the billing config's
     * country code, or with default when the config result is null, for example "US".
     */
    suspend fun queryCountryCode(default: String = "US"): String =
        suspendCoroutine { cont ->
            billingClient.getBillingConfigAsync(
                GetBillingConfigParams.newBuilder().build(),
                BillingConfigResponseListener { _, result ->
                    cont.resume(result?.countryCode ?: default)
                }
            )
        }

    /**
     * Builds one Product entry per id, all with the same productType. For example, ["a","b"] with
     * INAPP queries two in-app products. It calls the suspend extension directly, without the
     * connection check.
     */
    suspend fun queryProductDetailsSuspend(
        productIds: List<String>,
        productType: String = BillingClient.ProductType.INAPP
    ): ProductDetailsResult =
        billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    productIds.map { id ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(id)
                            .setProductType(productType)
                            .build()
                    }
                )
                .build()
        )

    fun launchBillingFlow(
        activity: Activity,
        productDetailsParams: List<BillingFlowParams.ProductDetailsParams>,
        isBonusUpsell: Boolean?
    ) {
        // The checkout action is tracked before any connection exists, so it is logged even if the
        // flow never launches.
        analyticsManager.trackAction("initiate_checkout")
        // Passing null keeps the previous flag value instead of resetting it.
        if (isBonusUpsell != null) bonusUpsellActive = isBonusUpsell
        runWhenConnected(
            object : Runnable {
                override fun run() {
                    val flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParams)
                        .build()
                    // The return value is ignored; the outcome arrives later through
                    // onPurchasesUpdated.
                    billingClient.launchBillingFlow(activity, flowParams)
                }
            }
        )
    }

    suspend fun isExternalBillingAvailable(): Boolean {
        // Availability counts as true only when the response code is OK; any other code gives
        // false.
        val availability = billingClient.isBillingProgramAvailable(1)
        return availability.billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Runs three steps: create reporting details, read the external transaction token, and open
     * the external link. The first two steps each log an error, send a redirect_error event with
     * its cause and return false if they fail.
     */
    suspend fun launchExternalBilling(activity: Activity, uri: Uri): Boolean {
        val reportingParams = BillingProgramReportingDetailsParams.newBuilder()
            .setBillingProgram(1)
            .build()
        val reportingResult = billingClient.createBillingProgramReportingDetails(reportingParams)
        if (reportingResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Logger.logError("external billing: createBillingProgramReportingDetails response not OK")
            analyticsManager.logEventWithBundle(
                "redirect_error",
                bundleOf(
                    Pair(
                        "redirect_error_cause",
                        "external billing: createBillingProgramReportingDetails response not OK"
                    )
                )
            )
            return false
        }
        val token = reportingResult.billingProgramReportingDetails?.externalTransactionToken
        // Both a null token and an empty token stop the redirect here.
        if (token.isNullOrEmpty()) {
            Logger.logError("external billing: external transaction token null or empty")
            analyticsManager.logEventWithBundle(
                "redirect_error",
                bundleOf(
                    Pair(
                        "redirect_error_cause",
                        "external billing: external transaction token null or empty"
                    )
                )
            )
            return false
        }
        // The token is added as the query parameter external_billing_token, and any existing query
        // parameters on uri are kept.
        val linkUri = uri.buildUpon().appendQueryParameter("external_billing_token", token).build()
        val linkParams = LaunchExternalLinkParams.newBuilder()
            .setBillingProgram(1)
            .setLinkUri(linkUri)
            .setLaunchMode(1)
            .setLinkType(1)
            .build()
        // Suspends until the client's launch callback runs, then resumes with whether its code was
        // OK. Checkout and redirect-start analytics are sent only on success.
        return suspendCoroutine { continuation ->
            billingClient.launchExternalLink(activity, linkParams) { billingResult ->
                val success = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                if (!success) {
                    Logger.logError("external billing: launch external link not successful")
                    analyticsManager.logEventWithBundle(
                        "redirect_error",
                        bundleOf(
                            Pair(
                                "redirect_error_cause",
                                "external billing: launch external link not successful"
                            )
                        )
                    )
                } else {
                    analyticsManager.trackAction("initiate_checkout")
                    analyticsManager.logEvent("redirect_to_web_start")
                }
                continuation.resume(success)
            }
        }
    }

    fun queryPurchases(productType: String = BillingClient.ProductType.INAPP, onResult: (List<Purchase>) -> Unit) {
        // The callback gets only the purchases of productType. If a connection attempt is already
        // in flight, the query does not run and onResult is never called.
        runWhenConnected { queryPurchasesByType(productType, onResult) }
    }

    fun queryProductDetails(
        productList: List<QueryProductDetailsParams.Product>,
        onResult: (QueryResult) -> Unit
    ) {
        runWhenConnected { queryProductDetailsInternal(productList, onResult) }
    }

    suspend fun queryProductDetailsAsync(
        list: List<QueryProductDetailsParams.Product>
    ): ProductDetailsResult {
        // Sends the given product list unchanged and skips the connection check, unlike
        // queryProductDetails.
        return billingClient.queryProductDetails(QueryProductDetailsParams.newBuilder().setProductList(list).build())
    }

    /**
     * Looks up the INAPP details of the purchase's first product, posts the purchase to
     * billingRepository, consumes the token once the backend accepts it, and reports the result to
     * the listener.
     */
    private fun verifyInAppPurchase(purchase: Purchase) {
        Logger.log("Verifying: $purchase")
        val trace = Tracing.startTrace("Verifying Purchase")

        // A pending purchase goes to the listener as an update and is not verified or consumed
        // until a later call sees it in another state.
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            listener?.onPurchaseUpdated(purchase)
            trace.setStatus("Purchase Pending")
            trace.finish()
            return
        }

        // Only the first product id of the purchase is used for the lookup and for the success
        // callback.
        val productDetailsList =
            QueryProductDetailsParams.Product.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .setProductId(purchase.products.first())
                .build()

        queryProductDetails(listOf(productDetailsList)) { result ->
            val productDetail = result.productDetailsList?.firstOrNull()

            if (result.isSuccessful && productDetail != null) {
                // The promo payload is sent only when the bonus flag is set, an upsell exists and
                // the product is neither introductory id. For example, with the flag on, an upsell
                // present and product "credits_10", the map is promo_credits "1", the flash-banner
                // flag as "true" or "false", and upsell_id or "".
                val payload = if (bonusUpsellActive &&
                    bonusUpsellManager.getUpsell() != null &&
                    productDetail.productId != "introductory_package" &&
                    productDetail.productId != "introductory_package_init"
                ) {
                    mapOf(
                        "promo_credits" to "1",
                        "bonus_upsell_use_flash_banner" to (bonusUpsellManager.getUpsell()?.bonusUpsellUseFlashBanner == true).toString(),
                        "upsell_id" to (bonusUpsellManager.getUpsellId() ?: "")
                    )
                } else null
                billingRepository.postPurchase(
                    purchase,
                    productDetail,
                    listener?.getOrderId(),
                    payload,
                    { response ->
                        if (response.success) {
                            // Consumption starts before the error checks, so an accepted purchase
                            // is consumed even when the later steps return early.
                            consumePurchaseToken(purchase.purchaseToken)
                        }
                        // An already-acknowledged token ends handling quietly, with no listener
                        // callback and no analytics.
                        if (response.getError() == PostPurchaseError.TOKEN_ALREADY_ACKNOWLEDGED) {
                            return@postPurchase
                        }
                        if (!response.success) {
                            listener?.onPurchaseError(PurchaseError.VerifyError(response, null))
                            analyticsManager.logEvent("IAB_PURCHASE_ERROR_API")
                            trace.setStatus(
                                response.error_code
                            )
                            trace.finish()
                            return@postPurchase
                        }
                        listener?.onPurchaseSuccess(purchase.products.first(), response)
                        // A non-null payload means the bonus upsell applied to this purchase, so
                        // its timer is stopped and its finish broadcast is sent.
                        if (payload != null) {
                            bonusUpsellManager.stopTimer()
                            localBroadcastManager.sendBroadcast(
                                Intent("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST")
                            )
                        }
                        logPurchaseSuccess(
                            productDetail.productId,
                            productDetail.name,
                            listener?.getReceiptToken()
                        )
                        trace.setStatus("Purchase Success")
                        trace.finish()
                    }
                ) { throwable ->
                    Logger.logException(throwable, "postPurchase error")
                    listener?.onPurchaseError(PurchaseError.VerifyError(null, throwable))
                    analyticsManager.logEvent("IAB_PURCHASE_ERROR_API")
                    trace.setStatus(throwable.localizedMessage)
                    trace.finish()
                }
            }
        }
    }

    /**
     * Posts a SUBS purchase to billingPackageRepository with the token, product id, hard-coded
     * package name, the listener's product ids, the bonus flag and an optional stored postback id.
     * The purchase is not consumed here.
     */
    private fun verifySubscriptionPurchase(purchase: Purchase) {
        Logger.log("Verifying: $purchase")
        val trace = Tracing.startTrace("Verifying Purchase")

        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            listener?.onPurchaseUpdated(purchase)
            trace.setStatus("Purchase Pending")
            trace.finish()
            return
        }

        val productDetailsList = QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId(purchase.products.first())
            .build()

        queryProductDetails(listOf(productDetailsList)) { result ->
            val productDetail =
                result.productDetailsList?.firstOrNull()

            if (result.isSuccessful && productDetail != null) {
                // The postback id is read from preferences under the product id, with "" meaning
                // none.
                val postBackClientId = sessionPreferences.getString(
                    productDetail.productId,
                    ""
                )
                billingPackageRepository.postSubscriptionPurchase(
                    SubscriptionPurchaseRequest(
                        purchase.purchaseToken,
                        productDetail.productId,
                        "com.ashleymadison.mobile",
                        listener?.getProductIds(),
                        bonusUpsellActive,
                        postBackClientId
                            .takeIf { it.isNotEmpty() }
                            ?.let { id ->
                                listOf(mapOf(productDetail.productId to id))
                            }
                    ),
                    { postPurchaseResponse ->
                        if (postPurchaseResponse.success) {
                            // Clearing the stored id to "" after success keeps it from being sent
                            // with a later purchase of the same product.
                            sessionPreferences.putString(
                                productDetail.productId,
                                ""
                            )
                            listener?.onPurchaseVerified(
                                productDetail.productId,
                                postPurchaseResponse
                            )
                            analyticsManager.logEvent("IAB_SUB_PURCHASE_SUCCESS")
                            trace.setStatus("Purchase Success")
                            trace.finish()
                        } else {
                            listener?.onPurchaseError(
                                PurchaseError.VerifyError(
                                    postPurchaseResponse,
                                    null
                                )
                            )
                            analyticsManager.logEvent("IAB_SUB_PURCHASE_ERROR_API")

                            trace.setStatus(postPurchaseResponse.error_code)
                            trace.finish()
                        }
                    },
                    {
                        // On a failed request, the throwable is not passed to VerifyError; only
                        // its message goes to the trace.
                        listener?.onPurchaseError(PurchaseError.VerifyError(null, null))
                        analyticsManager.logEvent("IAB_SUB_PURCHASE_ERROR_API")
                        trace.setStatus(it.localizedMessage)
                        trace.finish()
                    }
                )
                return@queryProductDetails
            }
            // Reached when the details query fails or returns no product. Only this analytics
            // event is sent, and the listener gets no callback.
            analyticsManager.logEvent("IAB_MIC_QUERY_EMPTY_RESPONSE")
        }
    }

    /**
     * Decides the verification path by querying the first product id as SUBS. A non-empty list
     * goes to subscription verification; otherwise, including when the query fails, it goes to
     * in-app verification.
     */
    private fun checkSubscriptionPurchase(purchase: Purchase) {
        val productDetailsList =
            QueryProductDetailsParams.Product.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .setProductId(purchase.products.first())
                .build()
        queryProductDetails(listOf(productDetailsList)) { result ->
            val productDetail = result.productDetailsList.takeIf {
                !it.isNullOrEmpty()
            }
            if (productDetail != null)
                verifySubscriptionPurchase(purchase)
            else
                verifyInAppPurchase(purchase)
        }
    }

    private fun querySubscriptions() {
        runWhenConnected {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
            billingClient.queryPurchasesAsync(params.build()) { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    // Acknowledged subscriptions are skipped, so a refresh re-verifies only the
                    // ones the backend has not yet handled.
                    list.forEach { if (!it.isAcknowledged) verifySubscriptionPurchase(it) }
            }
        }
    }

    private fun queryInAppPurchases() {
        runWhenConnected {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
            billingClient.queryPurchasesAsync(params.build()) { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    // Every returned in-app purchase is verified again, whatever its
                    // acknowledgement state, and each success consumes its token.
                    list.forEach { verifyInAppPurchase(it) }
            }
        }
    }

    private fun queryProductDetailsInternal(
        productList: List<QueryProductDetailsParams.Product>,
        onResult: (QueryResult) -> Unit
    ) {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
        // The raw BillingResult is passed on with the list, so callers decide success through
        // QueryResult.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsResult ->
            onResult(QueryResult(billingResult, productDetailsResult.productDetailsList))
        }
    }

    companion object {
        /**
         * Lives in the companion, so it takes the manager explicitly to reach its private client.
         * ConsumeResult wraps the client's result code and the consumed token.
         */
        private fun launchConsume(
            purchaseToken: String,
            manager: BillingManager,
            onResult: (ConsumeResult) -> Unit
        ) {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            manager.billingClient.consumeAsync(consumeParams) { billingResult, token ->
                onResult(ConsumeResult(billingResult, token))
            }
        }
    }

    private fun queryPurchasesByType(
        productType: String,
        onResult: (List<Purchase>) -> Unit
    ) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType)
        billingClient.queryPurchasesAsync(params.build()) { result, purchases ->
            onResult(
                if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases else emptyList()
            )
        }
    }

    /**
     * packageType comes from the listener's receipt token and is added to the bundle only when it
     * is non-null.
     */
    private fun logPurchaseSuccess(itemId: String, itemName: String, packageType: String?) {
        analyticsManager.logEventWithBundle(
            "IAB_PURCHASE_SUCCESS",
            bundleOf(
                "item_id" to itemId,
                "item_name" to itemName
            ).apply {
                if (packageType != null) {
                    this.putString("package_type", packageType)
                }
            }
        )
        val profile = profileRepository.getProfile()
        // The first-purchase event fires only when the profile exists and has_purchased is exactly
        // false; a null value does not count.
        if (profile != null && profile.has_purchased == false) {
            analyticsManager.logEvent("IAB_FIRST_PURCHASE")
        }
    }
}
