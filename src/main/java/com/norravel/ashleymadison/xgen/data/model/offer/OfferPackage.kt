/*
 * One offer package linked to a store product id, with a constant that holds the placeholder token
 * "price".
 */
package com.norravel.ashleymadison.xgen.data.model.offer

data class OfferPackage(
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val cta: String = "",
    val storeProductId: String = ""
) {
    companion object {
        const val PLACEHOLDER_CURRENCY_AND_PRICE = "price"
    }
}
