package app.ui.common

import android.os.Bundle
import androidx.core.os.bundleOf
import com.android.billingclient.api.ProductDetails

/**
 * Creates an analytics item bundle from [ProductDetails].
 * One-time (`inapp`) products are reported as credits, all others as subscriptions.
 */
fun ProductDetails.toAnalyticsBundle(): Bundle {
    // Analytics "price" and "value" are both the same unit price, since quantity is always 1.
    val (currency, priceValue) = priceAndCurrency()
    return bundleOf(
        "item_id"       to productId,
        "item_name"     to title,
        "item_brand"    to "Example Brand",
        "item_category" to itemCategory(),
        "quantity"      to 1,
        "currency"      to currency,
        "price"         to priceValue,
        "value"         to priceValue
    )
}

/** Category reported for the item: credits for one-time products, otherwise subscription. */
private fun ProductDetails.itemCategory(): String = when (productType) {
    "inapp" -> "credit"
    else    -> "subscription"
}

// Price amounts are reported in micros, so they are divided by one million.
private fun ProductDetails.priceAndCurrency(): Pair<String, Double> =
    if (productType == "inapp") {
        // One-time price: 9,990,000 micros becomes 9.99. With no offer, currency is empty and
        // price is 0.0.
        val offer = oneTimePurchaseOfferDetails
        offer?.priceCurrencyCode.orEmpty() to ((offer?.priceAmountMicros ?: 0L) / 1E6)
    } else {
        // Subscriptions read price from findPricingPhase(productId), which looks only at phases
        // with billingCycleCount 1; none found gives 0.0.
        val offer = findPricingPhase(productId)
        // Currency comes from the first pricing phase of the offer without a token, not from the
        // phase priced above.
        getFirstOfferTag() to ((offer?.priceAmountMicros ?: 0L) / 1E6)
    }

/** Returns the currency code for the one-time purchase price (e.g. "USD"). Empty string if unavailable. */
fun ProductDetails.getPriceCurrencyCode(): String = oneTimePurchaseOfferDetails?.priceCurrencyCode.orEmpty()

/** Returns the formatted price string for the one-time purchase (e.g. "$9.99"). Empty string if unavailable. */
fun ProductDetails.getFormattedPrice(): String = oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()

/** Returns the currency code of the first pricing phase in the subscription offer without a token. */
fun ProductDetails.getFirstOfferTag(): String =
    findOfferDetails(null)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode.orEmpty()

/**
 * Finds the [ProductDetails.SubscriptionOfferDetails] matching the given [offerToken].
 * If [offerToken] is null or empty, returns the first offer without a token.
 */
fun ProductDetails.findOfferDetails(offerToken: String?): ProductDetails.SubscriptionOfferDetails? =
    subscriptionOfferDetails?.firstOrNull { offer ->
        if (offerToken.isNullOrEmpty()) offer.offerToken.isNullOrEmpty() else offerToken == offer.offerToken
    }

/**
 * Returns the [ProductDetails.PricingPhase] with the given [billingCycleCount] from the matched offer.
 * Defaults to a billing cycle count of 1.
 */
fun ProductDetails.findPricingPhase(
    offerToken: String? = null,
    billingCycleCount: Int = 1
): ProductDetails.PricingPhase? =
    findOfferDetails(offerToken)
        ?.pricingPhases?.pricingPhaseList
        ?.find { it.billingCycleCount == billingCycleCount }
