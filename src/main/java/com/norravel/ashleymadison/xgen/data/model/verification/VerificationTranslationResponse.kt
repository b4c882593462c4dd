/*
 * Wraps verification text read from "verify-profile"; the English defaults apply if it's absent.
 */
package com.norravel.ashleymadison.xgen.data.model.verification

import com.google.gson.annotations.SerializedName

data class VerificationTranslationResponse(
    @field:SerializedName("verify-profile") val data: VerificationTranslation = VerificationTranslation()
)
