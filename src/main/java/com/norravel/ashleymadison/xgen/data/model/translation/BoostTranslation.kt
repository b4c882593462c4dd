package com.norravel.ashleymadison.xgen.data.model.translation

/**
 * Groups the boost translation text, holding only the popup wording, which defaults to its
 * built-in text.
 */
data class BoostTranslation(
    val popup: BoostPopUpTranslation = BoostPopUpTranslation()
)
