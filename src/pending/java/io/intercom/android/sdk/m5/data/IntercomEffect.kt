/*
 * Sealed effect type with one case that wraps a Conversation.
 */
package io.intercom.android.sdk.m5.data

import io.intercom.android.sdk.models.Conversation

sealed class IntercomEffect {

    data class NewConversation(val conversation: Conversation) : IntercomEffect()

}
