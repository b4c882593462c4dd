/*
 * Promo text for an offer, where every field defaults to empty except benefits, which defaults to
 * null.
 */
package com.norravel.ashleymadison.xgen.data.model.mic.promo

data class PromoContent(
    val description: String? = "",
    val benefits: List<String>? = null,
    val subscribeCTA: String? = "",
    val price: String = "",
    val legalDisclaimer: List<String> = listOf(),
    val skipCTA: String? = ""
)
