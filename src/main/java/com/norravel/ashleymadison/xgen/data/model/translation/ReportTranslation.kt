/*
 * Maps the "profile" JSON key to the report-profile label, with an English default.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

data class ReportTranslation(
    @SerializedName("profile")
    val reportProfile: String = "Report Profile"
)
