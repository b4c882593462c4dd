/*
 * Groups modal translations, holding the selfie modal's strings by default.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class Modal(
    val selfie: SelfieModalTranslationResponse = SelfieModalTranslationResponse()
)
