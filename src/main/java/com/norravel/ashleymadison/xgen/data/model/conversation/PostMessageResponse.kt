/*
 * Wraps post-message result data, defaulting to an all-default instance.
 */
package com.norravel.ashleymadison.xgen.data.model.conversation

data class PostMessageResponse(val data: PostMessageResponseData = PostMessageResponseData())
