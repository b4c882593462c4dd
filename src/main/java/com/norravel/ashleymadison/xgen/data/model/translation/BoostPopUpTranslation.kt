/*
 * Caption text for the boost popup, which defaults to "Boost remaining" when not given.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class BoostPopUpTranslation(
    val subText: String = "Boost remaining"
)
