/*
 * Reads the JSON key report into reportTranslation, defaulting to a default-constructed
 * ReportTranslation.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

data class ReportBlockedProfileTranslation(@SerializedName("report") val reportTranslation: ReportTranslation = ReportTranslation())
