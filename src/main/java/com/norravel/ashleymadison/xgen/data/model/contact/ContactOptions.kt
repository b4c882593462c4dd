/*
 * Holds one contact preference, with its name, type and value as strings.
 */
package com.norravel.ashleymadison.xgen.data.model.contact

data class ContactOptions(
    val label: String?,
    var name: String,
    var type: String,
    var value: String
)
