/*
 * Groups a product id with title, legal text and cta strings, each defaulting to empty.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

data class SubscriptionConsentModel(
    val productId: String = "",
    val title: String = "",
    val legalText: String = "",
    val cta: String = ""
)
