/*
 * One purchasable gift: its text fields default to empty, but the billing ProductDetails has no
 * default and must be supplied.
 */
package com.norravel.ashleymadison.xgen.data.model.gifts

import com.android.billingclient.api.ProductDetails

data class GiftItem(
    val name: String = "",
    val description: String = "",
    val priceAndCurrency: String = "",
    val storeProductId: String = "",
    val imageUrl: String = "",
    val productDetails: ProductDetails
)
