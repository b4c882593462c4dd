/*
 * Plain, non-Parcelable holder of display text for a credits promotion.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

data class FiftyCreditsPromoInfo(
    val title: String = "",
    val subtitle: String = "",
    val noOfCredits: String = "",
    val price: String = ""
)
