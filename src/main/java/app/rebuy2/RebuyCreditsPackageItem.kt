/*
 * Holds one credits package row with amounts and price preformatted as text; only isSelected is
 * mutable, and it takes part in data-class equality.
 */
package app.rebuy2

import app.rebuy.adapter.ItemType

data class RebuyCreditsPackageItem(
    val packageId: String,
    val storeProductId: String,
    val savingsPercentage: String,
    val creditsAmount: Int,
    val creditsAmountLabel: String,
    val bonusCreditsAmountLabel: String,
    val price: String,
    val isRecommended: Boolean,
    var isSelected: Boolean,
    val type: ItemType,
)
