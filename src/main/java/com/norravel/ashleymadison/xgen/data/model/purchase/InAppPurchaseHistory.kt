/*
 * Describes one purchase list section: title, items, see-all and empty-state texts, and
 * itemCountToShow defaulting to 3.
 */
package com.norravel.ashleymadison.xgen.data.model.purchase

data class InAppPurchaseHistory(
    val title: String = "",
    val itemCountToShow: Int = 3,
    val seeAllButtonText: String = "",
    val emptyMessage: String = "",
    val purchaseItems: ArrayList<PurchaseListItem.PurchaseItem> = arrayListOf()
)
