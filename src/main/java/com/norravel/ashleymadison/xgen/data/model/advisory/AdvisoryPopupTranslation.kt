/*
 * Gson reads the "fraud-new-advisory" JSON object into this wrapper, and a missing key yields
 * empty text.
 */
package com.norravel.ashleymadison.xgen.data.model.advisory

import com.google.gson.annotations.SerializedName

data class AdvisoryPopupTranslation(@SerializedName("fraud-new-advisory") val data: AdvisoryPopupTranslationData = AdvisoryPopupTranslationData())
