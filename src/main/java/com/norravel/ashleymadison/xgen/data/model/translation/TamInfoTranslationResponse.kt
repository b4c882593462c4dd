/*
 * Wraps the TamInfoTranslation that Gson reads from the JSON key tamNotificationModal.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

data class TamInfoTranslationResponse(
    @SerializedName("tamNotificationModal")
    val data: TamInfoTranslation = TamInfoTranslation()
)
