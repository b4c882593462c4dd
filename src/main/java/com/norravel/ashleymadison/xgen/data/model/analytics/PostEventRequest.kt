/*
 * Carries one analytics event name with optional string key-value data.
 */
package com.norravel.ashleymadison.xgen.data.model.analytics

data class PostEventRequest(
    val eventName: String,
    val eventData: Map<String, String>? = null,
)
