package app.profile.model

import com.google.gson.JsonObject

/**
 * The server's answer on whether a message to a member may be sent now (GET
 * /v3/features/message/{pnum}/{type}): allowed or not, its cost in credits, and a profile card to
 * show before sending, when there is one.
 */
data class MessageFeatures(
    val isAllowed: Boolean?,
    val cost: Int?,
    val card: JsonObject?
)
