/*
 * Holds four text fields for a credit balance display, each defaulting to empty.
 */
package com.norravel.ashleymadison.xgen.data.model.purchase

data class CreditBalance(
    val amount: String = "",
    val label: String = "",
    val title: String = "",
    val buyCreditsText: String = ""
)
