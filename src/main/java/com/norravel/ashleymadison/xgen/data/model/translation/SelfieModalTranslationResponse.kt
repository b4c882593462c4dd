/*
 * Pairs male and female selfie-modal text variants, which default to identical content.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class SelfieModalTranslationResponse(
    val male: SelfieModalTranslation = SelfieModalTranslation(),
    val female: SelfieModalTranslation = SelfieModalTranslation()
)
