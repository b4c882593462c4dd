/*
 * Describes one contact option as an optional label plus mutable name, type and value strings.
 */
package com.norravel.ashleymadison.xgen.data.model

data class ContactOptions (
    val label : String?,
    var name: String,
    var type: String,
    var value: String
)
