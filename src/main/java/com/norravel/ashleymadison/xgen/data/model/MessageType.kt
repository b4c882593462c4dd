/*
 * Maps message type keys from the API to enum constants, with NORMAL as the fallback for any
 * unknown key.
 */
package com.norravel.ashleymadison.xgen.data.model

import java.util.HashMap

enum class MessageType(val apiKey: String) {
    NO_MORE("no_more"),
    NORMAL("normal"),
    PRIORITY_CONFIRMATION("priority_confirmation"),
    SHOWCASE_GRANTED("showcase_granted"),
    SHOWCASE_DECLINED("showcase_declined"),
    SHOWCASE_REVOKED("showcase_revoked"),
    WINK("wink"),
    GIFT("gift"),
    COLLECT("collect"),
    SHOWCASE_REQUEST("showcase_request"),
    SHOWCASE_REQUEST_GRANTED("showcase_request_granted"),
    SHOWCASE_REQUEST_DECLINED("showcase_request_declined"),
    LOOKING_FOR_MATCH("looking_for_match"),
    FAVORITE("favorite"),
    QUICK_REPLY("quick_reply");

    companion object {
        private val map = HashMap<String, MessageType>()

        /**
         * Filled once when the companion initializes, so every typeValue call is a single hash
         * lookup on an apiKey.
         */
        init {
            for (typeValue in values()) {
                map[typeValue.apiKey] = typeValue
            }
        }

        @JvmStatic
        fun typeValue(key: String): MessageType = map[key] ?: NORMAL
    }
}
