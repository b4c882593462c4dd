/*
 * Models the home screen's three states: Loading before data arrives, Error for a failed fetch,
 * and Content holding the top bar, team presence and recent conversations.
 */
package io.intercom.android.sdk.m5.conversational.home

import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState

sealed class ConversationalHomeState {
    object Loading: ConversationalHomeState()
    data class Content(
        val topAppBarUiState: TopAppBarUiState,
        val teamPresenceUiState: TeamPresenceUiState,
        val recentConversationCardState: RecentConversationsState
    ): ConversationalHomeState()
    object Error: ConversationalHomeState()
}
