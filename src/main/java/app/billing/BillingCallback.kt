package app.billing

import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.error.PurchaseError
import com.android.billingclient.api.Purchase

/**
 * Only onPurchaseVerified and the three getters have defaults, so implementers must supply every
 * other callback. The getters return null unless overridden.
 */
interface BillingCallback {
  fun onPurchaseUpdated(purchase: Purchase)

  /** Called when a billing error occurs. */
  fun onBillingError(responseCode: Int)

  /** Returns the product IDs. */
  fun getProductIds(): List<String>? = null

  /** Returns the order ID. */
  fun getOrderId(): String? = null

  /** Returns the receipt token. */
  fun getReceiptToken(): String? = null

  /** Called when a purchase succeeds. */
  fun onPurchaseSuccess(productId: String, response: PostPurchaseResponse)

  /** Called when purchase is verified. */
  fun onPurchaseVerified(productId: String, response: PostPurchaseResponse) {}

  /** Called when a purchase fails. */
  fun onPurchaseError(error: PurchaseError)

  /** Notifies when Billing service is disconnected. */
  fun onConnectionLost()
}
