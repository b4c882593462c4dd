/*
 * Groups a title and a nullable purchase list with a limit defaulting to 3.
 */
package com.norravel.ashleymadison.xgen.data.model.purchase

data class FullHistory(
    val limit: Int = 3,
    val title: String = "",
    val purchaseItems: ArrayList<PurchaseListItem.PurchaseItem>? = arrayListOf()
)
