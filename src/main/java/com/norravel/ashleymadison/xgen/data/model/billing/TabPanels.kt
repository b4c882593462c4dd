/*
 * Pairs a single panel and a combo panel, each built by its no-argument constructor when omitted.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

data class TabPanels(
    val single: SinglePanel = SinglePanel(),
    val combo: ComboPanel = ComboPanel()
)
