/*
 * Unwraps the "collect-message" JSON object, and without it the English defaults of
 * CollectMessageTranslation apply.
 */
package com.norravel.ashleymadison.xgen.data.model.collectmessage

import com.google.gson.annotations.SerializedName

data class CollectMessageTranslationResponse(@SerializedName("collect-message") val collectMessageTranslation: CollectMessageTranslation = CollectMessageTranslation())
