package com.norravel.ashleymadison.xgen.data.model.collectmessage

import eb.c_2

/**
 * Every field has an English default, so a no-argument constructor exists and a missing key keeps
 * its English text.
 */
data class CollectMessageTranslation(
    @c_2("message_free")
    val messageFree: String = "Message me for free",
    @c_2("priority_message_type")
    val priorityMessageType: String = "Stand out! Priority Messages appear above Collect Messages",
    @c_2("collect_message")
    val collectMessage: String = "Collect Message",
    @c_2("free_collect_message")
    val freeCollectMessage: String = "Free Collect Message"
)
