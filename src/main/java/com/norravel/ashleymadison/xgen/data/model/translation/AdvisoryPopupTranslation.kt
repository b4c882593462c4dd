/*
 * Wraps the advisory popup text, which Gson maps from the JSON key "fraudNewAdvisory"; the default
 * instance holds empty text.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

data class AdvisoryPopupTranslation(
    @SerializedName("fraudNewAdvisory")
    val data: AdvisoryPopupTranslationData = AdvisoryPopupTranslationData()
)
