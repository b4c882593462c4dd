/*
 * Nests the verification texts under profileVerification, defaulting to a default-constructed
 * instance.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class ProfileVerificationTranslationResponse(
    val profileVerification: ProfileVerificationTranslation = ProfileVerificationTranslation(),
)
