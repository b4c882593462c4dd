/*
 * Nests the age-verification strings under ageVerifyScreen, which defaults to a fully
 * English-filled instance.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class ForceVerificationTranslationResponse(
    val ageVerifyScreen: ForceVerificationTranslation = ForceVerificationTranslation()
)
