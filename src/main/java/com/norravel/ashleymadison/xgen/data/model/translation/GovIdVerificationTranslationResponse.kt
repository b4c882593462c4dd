package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

/**
 * The "verify-profile" translations; a missing key keeps the English defaults.
 */
data class GovIdVerificationTranslationResponse(
    @field:SerializedName("verify-profile") val data: GovIdVerificationTranslation = GovIdVerificationTranslation()
)
