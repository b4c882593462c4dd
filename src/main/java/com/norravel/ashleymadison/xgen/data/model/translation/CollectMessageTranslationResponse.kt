/*
 * Wraps the collect-message strings under JSON key "collectMessage", defaulting to the English
 * set.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

data class CollectMessageTranslationResponse(
    @SerializedName("collectMessage")
    val collectMessageTranslation : CollectMessageTranslation = CollectMessageTranslation()
)
