/*
 * Holds default disclaimer texts for a credits purchase, some with HTML links and some with braced
 * tokens named by the companion constants.
 */
package com.norravel.ashleymadison.xgen.data.model.rebuy

data class RebuyDisclaimers(
    val allPricesInCurrency: String = "All Prices in {currency}. {taxesExtra}",
    val taxesExtra: String = "Taxes extra.",
    val taxesIncluded: String = "Taxes included.",
    val allSalesFinal: String = "All sales are final, subject to our <a href=\"https://www.site.example/terms\">Terms</a>. This purchase is governed by our current <a href=\"https://www.site.example/terms\">Terms</a> and <a href=\"https://www.site.example/privacy\">Privacy Policy</a>.",
    val bonusDisclaimer: String = "*This offer cannot be combined with other offers or discounts and cannot be used for previous purchases. We reserve the right to change or withdraw the offer at any time and without prior notice. No cash value. Not transferable.",
    val savingsDisclaimerRegular: String = "* Savings when compared to the full price of the Basic Credit package.",
    val savingsDisclaimerBonus: String = "† Savings when compared to the full price of the Basic Credit package."
) {
    companion object {
        /**
         * Token written as {currency} in allPricesInCurrency.
         */
        const val PLACEHOLDER_CURRENCY = "currency"
        /**
         * Token written as {taxesExtra} in allPricesInCurrency; it has the same name as the
         * taxesExtra field, while taxesIncluded has no token of its own.
         */
        const val PLACEHOLDER_TAXES_EXTRA = "taxesExtra"
    }
}
