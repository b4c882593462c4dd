/*
 * Holds offer translations, of which only the boost strings are modelled.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class OfferTranslation(
    val boost : BoostTranslation = BoostTranslation()
)
