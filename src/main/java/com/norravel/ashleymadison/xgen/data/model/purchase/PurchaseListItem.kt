/*
 * Sealed list entries: either a PurchaseItem row or the single SeeAll object.
 */
package com.norravel.ashleymadison.xgen.data.model.purchase

sealed class PurchaseListItem {
    /**
     * userName and pnum default to null, the other fields to empty.
     */
    data class PurchaseItem(
        val amount: String? = "",
        val date: String? = "",
        val name: String? = "",
        val userName: String? = null,
        val pnum: String? = null,
    ) : PurchaseListItem()

    object SeeAll : PurchaseListItem()
}
