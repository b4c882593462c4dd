/*
 * Offer content made of titles, a hint, disclaimers and OfferPackage entries, all empty by
 * default, plus the placeholder token "currency".
 */
package com.norravel.ashleymadison.xgen.data.model.offer

data class OfferResponse(
    val title: String = "",
    val subtitle: String = "",
    val inputHint: String = "",
    val disclaimers: List<String> = emptyList(),
    val packages: List<OfferPackage> = emptyList()
) {
    companion object {
        const val PLACEHOLDER_CURRENCY = "currency"
    }
}
