/*
 * Gson fills these collect message labels from snake_case JSON keys.
 */
package com.norravel.ashleymadison.xgen.data.model.collectmessage

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and any absent key
 * keeps its English text.
 */
data class CollectMessageTranslation(
    @SerializedName("message_free")
    val messageFree: String = "Message me for free",
    @SerializedName("priority_message_type")
    val priorityMessageType: String = "Stand out! Priority Messages appear above Collect Messages",
    @SerializedName("collect_message")
    val collectMessage: String = "Collect Message",
    @SerializedName("free_collect_message")
    val freeCollectMessage: String = "Free Collect Message"
)
