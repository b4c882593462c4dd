/*
 * Top-level analytics event kinds, each paired with its string id.
 */
package com.norravel.ashleymadison.xgen.data.model.analytics

enum class Event(val id: String) {

    LANDERS("landers"),
    PRIVATE("private")
}
