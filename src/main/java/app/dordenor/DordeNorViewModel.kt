/*
 * Drives a subscription purchase screen: it fetches a package from the repository, queries Google
 * Play for that package's store product, loads merchandising copy for the returned product, and
 * launches the billing flow after a consent check. Results reach the UI through LiveData fields,
 * and failure outcomes go through uiState. selectedPackage and productDetails are filled by the
 * load chain and read by startPurchase and applyMerchandising, so the package must load before
 * either is useful. The instance registers itself as the billing manager's listener at
 * construction and receives purchase callbacks from it. Rx subscriptions are held in disposables
 * until onCleared.
 */
package app.dordenor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsManager
import app.auth.ApiException
import app.billing.BillingCallback
import app.billing.BillingManager
import app.billing.SubscriptionConsentChecker
import app.prefs.AppPreferences
import app.repository.SubscriptionRepository
import app.livedata.SingleLiveEvent
import app.ui.common.findOfferDetails
import app.ui.common.findPricingPhase
import app.ui.common.getFirstOfferTag
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.billing.QueryResult
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.norravel.ashleymadison.xgen.data.model.mic.promo.MicMerchandisingResponse
import com.norravel.ashleymadison.xgen.data.model.subscription.SubscriptionPackage
import com.norravel.ashleymadison.xgen.ui.credits.PurchaseOutcome
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.disposables.CompositeDisposable

class DordeNorViewModel(
  private val billingPackageRepository: SubscriptionRepository,
  private val billingManager: BillingManager,
  private val analyticsManager: AnalyticsManager,
  private val consentManager: SubscriptionConsentChecker,
  private val tempPreferences: AppPreferences,
) : ViewModel(), BillingCallback {

  /**
   * Set only when a verified purchase response carries feedback.
   */
  val transactionFeedback = MutableLiveData<PostPurchaseResponse.TransactionFeedback>()
  val micMerchandising = MutableLiveData<MicMerchandisingResponse>()
  val isLoading = MutableLiveData<Boolean>()
  val legalDisclaimer = MutableLiveData<String>()
  /**
   * Receives the outcome of each failure path below, mapped to a PurchaseOutcome.
   */
  val uiState = SingleLiveEvent<PurchaseOutcome>()
  val priceText = MutableLiveData<String>()

  private val disposables = CompositeDisposable()
  /**
   * selectedPackage is set in onPackageLoaded and productDetails in onProductDetailsResult;
   * startPurchase re-runs loading while either is still null.
   */
  private var selectedPackage: SubscriptionPackage? = null
  private var productDetails: ProductDetails? = null

  init {
    // The spinner starts on and is turned off when merchandising loads or fails, or when the
    // package fetch or product query fails.
    isLoading.value = true
    // Registers this instance so the billing manager delivers the callbacks overridden below.
    billingManager.setListener(this)
  }

  // ------------------------------------------------------------------
  // Mic-specific callback overrides
  // ------------------------------------------------------------------

  override fun onPurchaseSuccess(productId: String, response: PostPurchaseResponse) {
    // Nothing to do here for MIC purchases.
  }

  /**
   * Feedback is posted only when the response has it, but the preference flag under SESSION_KEY is
   * written on every verified purchase.
   */
  override fun onPurchaseVerified(productId: String, response: PostPurchaseResponse) {
    response.transactionFeedback?.let { transactionFeedback.value = it }
    tempPreferences.putBoolean(SESSION_KEY, true)
  }

  /**
   * Logs the pending event only when the update's first product matches the queried product;
   * updates for other products, or any before productDetails is set, are ignored.
   */
  override fun onPurchaseUpdated(purchase: Purchase) {
    if (purchase.products.isNotEmpty()) {
      if (purchase.products.first() == productDetails?.productId) {
        analyticsManager.logEvent("IAB_MIC_PURCHASE_PENDING")
      }
    }
  }

  /**
   * Every purchase error is mapped to a UI outcome, but only billing errors are logged along with
   * their response code.
   */
  override fun onPurchaseError(error: PurchaseError) {
    uiState.value = PurchaseOutcome.PurchaseErrorMapper.fromPurchaseError(error)
    if (error is PurchaseError.BillingError) {
      analyticsManager.logEvent("IAB_MIC_PURCHASE_ERROR")
      analyticsManager.trackEvent("Purchase Failed", "Error Response Code: ${error.responseCode}")
    }
  }

  override fun onBillingError(responseCode: Int) {
    uiState.value = PurchaseOutcome.PurchaseErrorMapper.fromBillingResponseCode(responseCode)
  }

  override fun onConnectionLost() {
    analyticsManager.logEvent("IAB_MIC_PURCHASE_CANCELED")
  }

  /**
   * A network-kind ApiException becomes ServiceUnavailable without logging; any other throwable,
   * including one that is not an ApiException, is logged and becomes InitializationError.
   */
  private fun mapErrorToState(e: Throwable): PurchaseOutcome {
    return if ((e as? ApiException)?.kind == ApiException.ErrorKind.NETWORK) {
      PurchaseOutcome.ServiceUnavailable
    } else {
      analyticsManager.logEvent("IAB_MIC_API_ERROR")
      PurchaseOutcome.InitializationError()
    }
  }

  // ------------------------------------------------------------------
  // Loading
  // ------------------------------------------------------------------

  fun loadProductDetails(micProductDetails: ProductDetails) {
    // Merchandising is loaded only once.
    if (micMerchandising.isInitialized) return

    // The request is keyed by the product's first offer tag, and the subscription is kept in
    // disposables so onCleared can dispose it.
    disposables.add(
      billingPackageRepository.fetchMicMerchandising(
        micProductDetails.getFirstOfferTag(),
        onSuccess = { merchResponse -> onMerchandisingLoaded(micProductDetails, merchResponse) },
        onError = ::onMerchandisingError,
      )
    )
  }

  /** Merchandising API returned successfully — apply copy, clear the spinner. */
  private fun onMerchandisingLoaded(
    micProductDetails: ProductDetails,
    merchResponse: MicMerchandisingResponse,
  ) {
    // Setting this marks micMerchandising initialized, so later loadProductDetails calls return
    // early.
    micMerchandising.value = merchResponse
    applyMerchandising(merchResponse, micProductDetails)
    isLoading.value = false
  }

  /** Merchandising API failed — surface the error and clear the spinner. */
  private fun onMerchandisingError(t: Throwable) {
    uiState.value = mapErrorToState(t)
    isLoading.value = false
  }

  /**
   * With launchFlow true the chain continues into consent and billing once product details arrive;
   * with false it only loads data.
   */
  fun loadSubscriptionPackage(launchFlow: Boolean, activity: FragmentActivity) {
    disposables.add(
      billingPackageRepository.fetchMicMonthlyPackage(
        onSuccess = { pkg -> onPackageLoaded(pkg, launchFlow, activity) },
        onError = ::onPackageError,
      )
    )
  }

  /** Stores the loaded MIC package and queries its product details. */
  private fun onPackageLoaded(
    pkg: SubscriptionPackage?,
    launchFlow: Boolean,
    activity: FragmentActivity,
  ) {
    if (pkg == null) {
      // Server responded but didn't include the MIC package in its response.
      uiState.value = PurchaseOutcome.InitializationError()
      analyticsManager.logEvent("IAB_MIC_MISSING_FROM_RESPONSE")
      isLoading.value = false
      return
    }
    // Stored before the query so applyMerchandising can pick the pricing phase by this package's
    // offerId.
    selectedPackage = pkg
    queryProductDetails(pkg, launchFlow, activity)
  }

  /** Network/server error on the initial package fetch. */
  private fun onPackageError(t: Throwable) {
    uiState.value = mapErrorToState(t)
    isLoading.value = false
  }

  // ------------------------------------------------------------------
  // Google Play product query
  // ------------------------------------------------------------------

  private fun queryProductDetails(
    pkg: SubscriptionPackage,
    launchFlow: Boolean,
    activity: FragmentActivity,
  ) {
    val storeProductId = pkg.storeProductId
    // A null or empty store id cannot be queried, so the chain stops here with an error and the
    // spinner is cleared.
    if (storeProductId.isNullOrEmpty()) {
      uiState.value = PurchaseOutcome.InitializationError()
      analyticsManager.logEvent("IAB_MIC_STORE_PRODUCT_ID_EMPTY")
      isLoading.value = false
      return
    }

    // Queries the single id as a subscription (SUBS) product.
    val product = QueryProductDetailsParams.Product.newBuilder()
      .setProductType(BillingClient.ProductType.SUBS)
      .setProductId(storeProductId)
      .build()

    billingManager.queryProductDetails(
      listOf(product),
      onResult = { result -> onProductDetailsResult(result, pkg, launchFlow, activity) }
    )
  }

  /** Billing Library responded — validate, unwrap, then resolve + fetch merchandising. */
  private fun onProductDetailsResult(
    result: QueryResult,
    pkg: SubscriptionPackage,
    launchFlow: Boolean,
    activity: FragmentActivity,
  ) {
    // A failed query maps the billing response code to an outcome.
    if (!result.isSuccessful) {
      uiState.value =
        PurchaseOutcome.PurchaseErrorMapper.fromBillingResponseCode(result.billingResult.responseCode)
      analyticsManager.logEvent("IAB_QUERY_ERROR")
      isLoading.value = false
      return
    }

    // Only the first returned product is used.
    val productDetails = result.productDetailsList?.firstOrNull()
    if (productDetails == null) {
      // Query succeeded but returned no product.
      uiState.value = PurchaseOutcome.InitializationError()
      analyticsManager.logEvent("IAB_MIC_QUERY_EMPTY_RESPONSE")
      isLoading.value = false
      return
    }

    // Stored so startPurchase and onPurchaseUpdated can use it.
    this.productDetails = productDetails
    // The purchase is requested before merchandising loads; the two proceed independently.
    if (launchFlow) {
      requestConsentThenPurchase(activity, productDetails, pkg.offerId)
    }
    // Returns at once if merchandising already loaded, as on a re-query started from
    // startPurchase.
    loadProductDetails(productDetails)
  }

  // ------------------------------------------------------------------
  // Disclaimer logic
  // ------------------------------------------------------------------

  fun applyMerchandising(
    micMerchResponse: MicMerchandisingResponse,
    micProductDetails: ProductDetails,
  ) {
    // Nothing is set when no pricing phase matches the offerId, which is null if no package is
    // selected. For example, with formattedPrice 9.99 and a price template holding one %s,
    // priceText becomes the template with 9.99 in place of %s.
    val phase = micProductDetails.findPricingPhase(selectedPackage?.offerId) ?: return
    val priceString = phase.formattedPrice
    with(micMerchResponse.promoContent) {
      priceText.value = String.format(price, priceString)
      // The disclaimer lines are joined with <br> into one template and the same price is
      // substituted; the qualified name picks this LiveData over the promoContent list of the same
      // name.
      this@DordeNorViewModel.legalDisclaimer.value =
        String.format(legalDisclaimer.joinToString(separator = "<br>"), priceString)
    }
  }

  // ------------------------------------------------------------------
  // Purchase flow: consent first, then the billing flow.
  // ------------------------------------------------------------------

  fun startPurchase(activity: FragmentActivity) {
    // Copied to locals so the null checks allow smart casts.
    val pkg = selectedPackage
    val product = productDetails
    if (pkg == null || product == null) {
      // Product details not yet loaded — re-query then purchase.
      loadSubscriptionPackage(true, activity)
      return
    }
    requestConsentThenPurchase(activity, product, pkg.offerId)
  }

  /**
   * Asks the consent manager first and launches the billing flow only on success.
   */
  private fun requestConsentThenPurchase(
    activity: FragmentActivity,
    productDetails: ProductDetails,
    offerId: String?,
  ) {
    val packageId = productDetails.productId
    // The formatted price, possibly null, is passed to the consent check as its legal text.
    val priceText = productDetails.findPricingPhase(offerId)?.formattedPrice

    // Only onSuccess leads to billing; an error becomes UnknownError and a dismissal does nothing.
    consentManager.checkConsent(
      activity = activity,
      productId = packageId,
      legalText = priceText,
      onSuccess = { launchPurchaseAfterConsent(activity, productDetails, offerId) },
      onError = { onConsentError(it) },
      onDismissed = { onConsentDismissed() }
    )
  }

  private fun launchPurchaseAfterConsent(
    activity: FragmentActivity,
    productDetails: ProductDetails,
    offerId: String?,
  ) {
    launchBillingFlow(activity, productDetails, offerId)
  }

  private fun onConsentError(t: Throwable?) {
    // The throwable is not used, so every consent error gives the same outcome.
    uiState.value = PurchaseOutcome.UnknownError
  }

  private fun onConsentDismissed() {
    // User canceled; no purchase is started.
  }

  private fun launchBillingFlow(
    activity: FragmentActivity,
    productDetails: ProductDetails,
    offerId: String?,
  ) {
    // If no offer matches, the offer token falls back to an empty string via orEmpty.
    val selectedOfferDetails = productDetails.findOfferDetails(offerId)

    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
      .setOfferToken(selectedOfferDetails?.offerToken.orEmpty())
      .setProductDetails(productDetails)
      .build()

    billingManager.launchBillingFlow(activity, listOf(productDetailsParams), isBonusUpsell = false)
  }

  override fun onCleared() {
    super.onCleared()
    // Disposes the repository subscriptions added while loading.
    disposables.dispose()
  }

  companion object {
    /**
     * Preference key written after a verified purchase.
     */
    private const val SESSION_KEY = "dordeNor"
  }
}
