/*
 * Holds credit counts, both defaulting to -1, plus an optional notification.
 */
package com.norravel.ashleymadison.xgen.data.model.cre

data class CreResponse(
    val creditsRemaining: Int = -1,
    val creditsSpent: Int = -1,
    val notification: CreNotification? = null,
)
