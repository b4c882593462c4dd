/*
 * Combo billing template content: tabs, default tab, tag line, savings text and panels, each with
 * a default.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

data class ComboContent(
    val tabs: ArrayList<ComboTab> = arrayListOf(),
    val defaultTab: String = "",
    val packageTagLine: String = "",
    val oneTimePurchase: String = "",
    val packageSavings: String = "",
    val tabPanels: TabPanels = TabPanels(),
)
