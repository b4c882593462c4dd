/*
 * Reads the profile key, so the path profile.report reaches the blocked-profile report texts.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

data class ReportBlockedProfileTranslationResponse(@SerializedName("profile") val profileTranslation: ReportBlockedProfileTranslation = ReportBlockedProfileTranslation())
