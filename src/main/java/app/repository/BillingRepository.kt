package app.repository

import api.FrontendApi
import api.MainApi
import app.auth.safeApiCall
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.billing.SubscriptionConsentModel
import com.norravel.ashleymadison.xgen.data.model.offer.OfferResponse
import com.norravel.ashleymadison.xgen.data.model.paymentredirect.PaymentRedirectRequest
import com.norravel.ashleymadison.xgen.data.model.rebuy.RebuyModel
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

/** Repository for billing and subscription-related API calls. */
class BillingRepository(private val apiService: MainApi, val bffService: FrontendApi) {

    /**
     * Cancels the subscription for the given product.
     *
     * @param productId The product to cancel.
     */
    suspend fun cancelSubscription(productId: String): Result<Unit> =
            safeApiCall {
                apiService.cancelSubscription(productId)
            }

    /**
     * Fetches available credits packages.
     *
     * @param onSuccess Callback with the credits packages.
     * @param onError Callback on failure.
     */
    fun getCreditsPackages(
            onSuccess: (CreditsPackages) -> Unit,
            onError: (Throwable) -> Unit
    ): Disposable {
        // onError and onSuccess run on the main thread. The caller owns the returned Disposable
        // and must dispose it to stop callbacks after teardown.
        return apiService
                .getCreditsPackages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError, onSuccess)
    }

    /**
     * Fetches subscription consent updates for the given product.
     *
     * @param productId The product to fetch consent for.
     * @param onSuccess Callback with the consent data.
     * @param onError Callback on failure.
     */
    fun getSubscriptionConsent(
            productId: String,
            onSuccess: (List<SubscriptionConsentModel>) -> Unit,
            onError: (Throwable) -> Unit
    ): Disposable {
        return apiService
                .getSubscriptionConsents(productId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError, onSuccess)
    }

    /**
     * Fetches offer details by type from the BFF service.
     *
     * @param offerType The offer type to retrieve.
     * @return [Result] wrapping the typed offer response.
     */
    suspend fun getOffer(productId: String, offerType: String): Result<OfferResponse> =
        safeApiCall {
            // Both productId and offerType are forwarded to the BFF service. A failure arrives as
            // a failed Result rather than a thrown exception.
            bffService.getOffer(productId, offerType)
        }

    /**
     * Exchanges the given request for a payment redirect token.
     *
     * @param request The payment redirect request.
     * @return [Result] wrapping the payment redirect token string.
     */
    suspend fun getPaymentRedirectToken(request: PaymentRedirectRequest): Result<String> =
        safeApiCall {
            // The request goes to MainApi, not the BFF service, and the Result holds the raw token
            // string.
            apiService.exchangeCrossPlatformToken(request)
        }

    /**
     * Fetches the rebuy popup configuration.
     *
     * @return [Result] wrapping the [RebuyModel].
     */
    suspend fun getRebuy(): Result<RebuyModel> = safeApiCall {
        bffService.getRebuyPopup()
    }

    /**
     * Sends the purchase details to the backend to credit the user account
     *
     * @param purchase The [Purchase] object received from the GooglePlay API
     * @param productDetails The [ProductDetails] object received from the GooglePlay API
     * @param comboPackage The id of the combo package the user is purchasing
     * @param additionalFields Extra fields added to the request
     */
    fun postPurchase(
        purchase: Purchase,
        productDetails: ProductDetails,
        comboPackage: String?,
        additionalFields: Map<String, String>?,
        onSuccess: (PostPurchaseResponse) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // Throws NoSuchElementException if the purchase lists no products. When it lists several,
        // only the first is sent as product_id.
        val productId = purchase.products.first()
        val packageName = purchase.packageName
        val purchaseToken = purchase.purchaseToken
        // Converts micros to major units, e.g. 4_990_000 becomes "4.99" and 5_000_000 becomes
        // "5.0". Without one-time offer details, such as for a subscription product, this sends
        // "0.0".
        val price = ((productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 1_000_000.0).toString()
        // This is empty when there are no one-time offer details, so package_price and
        // currency_billed are both placeholders in that case.
        val currency = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""

        val fields =
            mutableMapOf(
                "product_id" to productId,
                "package_name" to packageName,
                "purchase_token" to purchaseToken,
                "package_price" to price,
                "currency_billed" to currency
            )

        // Added only when non-null, so the key is absent rather than null for purchases that are
        // not combo packages.
        comboPackage?.let { fields["combo_package"] = it }
        // Runs last, so any key in additionalFields overwrites the same base field above,
        // including combo_package.
        additionalFields?.let { fields.putAll(it) }

        // Only the callbacks are moved to the main thread. Unlike the other repositories, no
        // subscribeOn is set here. Disposing the returned Disposable stops the callbacks.
        return apiService.purchaseCreditsPackage(fields).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }

    /**
     * Renews the subscription for the given product.
     *
     * @param productId The subscription product ID to renew.
     */
    suspend fun renewSubscription(productId: String): Result<Unit> =
        safeApiCall {
            apiService.renewSubscription(productId)
        }

    /** Currency codes supported for billing. */
    val supportedCurrencies: List<String> =
        listOf(
            "USD",
            "CAD",
            "GBP",
            "EUR",
            "AUD",
            "NZD",
            "CHF",
            "SEK",
            "DKK",
            "NOK",
            // Latin America
            "BRL",
            "MXN",
            "ARS",
            "COP",
            "CLP",
            "VEF",
            // South Africa
            "ZAR",
            // Asia
            "JPY",
            "INR",
            "HKD",
            "TWD",
            "SGD",
            "PEN",
            "ILS",
            "KRW",
            "MOP",
            "PLN",
            "HUF",
            "CZK",
            "TRY",
            // Mainland China
            "CNY",
            "PKR",
            "PHP",
            "THB",
            "RUB",
            "UAH",
            "KZT",
            "BYN"
        )
}
