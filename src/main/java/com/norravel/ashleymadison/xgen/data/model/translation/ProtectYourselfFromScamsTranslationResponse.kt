/*
 * Reads the protectYourselfModal JSON key into protect, so the Kotlin name differs from the key.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

data class ProtectYourselfFromScamsTranslationResponse(
    @SerializedName("protectYourselfModal")
    val protect: ProtectYourselfModalTranslation = ProtectYourselfModalTranslation(),
)
