package offer

import com.android.billingclient.api.ProductDetails

/** One purchasable package of an offer, with its store price and the CTA text formatted with that price. */
data class PackageItem(
    val title: String,
    val price: String,
    val productId: String,
    val cta: String,
    val productDetails: ProductDetails,
)
