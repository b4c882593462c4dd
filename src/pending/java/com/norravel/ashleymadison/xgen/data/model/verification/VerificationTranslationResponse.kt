package com.norravel.ashleymadison.xgen.data.model.verification

import eb.c_2

/**
 * Defaults to VerificationTranslation(), so data is never left unset when constructed without
 * arguments.
 */
data class VerificationTranslationResponse(
    @field:c_2("verify-profile") val data: VerificationTranslation = VerificationTranslation()
)
