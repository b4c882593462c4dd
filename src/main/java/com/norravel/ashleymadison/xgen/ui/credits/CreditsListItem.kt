/*
 * Describes the three kinds of row in the credits list. Each row carries its own showPromo flag,
 * which the adapter reads to pick promo or normal content for that row.
 */
package com.norravel.ashleymadison.xgen.ui.credits

import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages

sealed class CreditsListItem {
    data class PackageListItem(val creditsPackage: CreditsPackages.Package, val showPromo: Boolean) :
        CreditsListItem()

    /**
     * currency and priceDisclaimer are alternatives. The adapter uses a non-null currency first
     * and falls back to priceDisclaimer.
     */
    data class FooterListItem(val currency: String? = null,
                              val priceDisclaimer: String? = null,
                              val disclaimer: String,
                              val termsAndConditions: String,
                              val limitOfferExpiration: String,
                              val priceTaxExclusive: String,
                              val showPromo: Boolean) :
        CreditsListItem()

    data class HeaderListItem(val showPromo: Boolean) : CreditsListItem()
}
