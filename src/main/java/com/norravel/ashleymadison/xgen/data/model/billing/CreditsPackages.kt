/*
 * Holds a list of purchasable credit packages plus shared disclaimer, terms and tax text, as a
 * Parcelable value that can travel in a Bundle; each nested Package carries its own store
 * identifiers and display strings.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditsPackages(
    val success: Boolean? = null,
    val packages: List<Package> = emptyList(),
    val disclaimer: String = "",
    val terms_and_conditions: String = "",
    val limit_offer_expiration: String = "",
    val price_tax_exclusive: String = ""
) : Parcelable {
    /**
     * Prices, credit counts and percentages are stored as strings, so arithmetic needs parsing
     * first; nullable flags keep absent apart from false.
     */
    @Parcelize
    data class Package(
        val type: String = "",
        val store_product_id: String = "",
        val packageId: String = "",
        val packageName: String = "",
        val package_price: String = "",
        val description: String = "",
        val number_of_credits: String = "",
        val amount_displayed: String = "",
        val display_currency: String = "",
        val average_displayed: String = "",
        val is_recommended: Boolean? = null,
        val features: List<String> = emptyList(),
        val percent_saved_per_credit: String = "",
        val eligible_for_upsell: Boolean? = null,
        val title: String = "",
        val sub_title: String = "",
        val formatted_price: String = "",
        val price_currency_code: String = ""
    ) : Parcelable

    companion object {
        /**
         * Being const, this value is inlined wherever it is referenced.
         */
        const val FIFTY_CREDITS_PACKAGE_SKU = "android_50credits_promo"
    }
}
