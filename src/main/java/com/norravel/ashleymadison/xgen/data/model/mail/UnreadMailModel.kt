package com.norravel.ashleymadison.xgen.data.model.mail

/**
 * Unread-mail state: the answer of GET unread mail counts, and each "new message" socket event
 * (fromPnum names the sender).
 */
data class UnreadMailModel(
    val fromPnum: String? = null,
    val unreadCount: Int = 0
) {
    fun hasUnreadMessagesForUser(): Boolean = unreadCount > 0
}
