/*
 * Holds one credits package offer with default values; its savings label embeds a braced
 * placeholder token.
 */
package com.norravel.ashleymadison.xgen.data.model.rebuy

data class RebuyCreditsPackage(
    val packageId: String = "4",
    val storeProductId: String = "introductory_package",
    val savingsPercentage: String = "Save {savingsPercentage}%*",
    val creditsAmount: Int = 100,
    val creditsAmountLabel: String = "Credits",
    val bonusCreditsAmountLabel: String = "Bonus Credits",
    val isRecommended: Boolean = false,
    val isEligibleForBonusCredits: Boolean = false
) {
    companion object {
        /**
         * Names the token written as {savingsPercentage} in the savingsPercentage label.
         */
        const val PLACEHOLDER_SAVINGS_PERCENTAGE = "savingsPercentage"
    }
}
