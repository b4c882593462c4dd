/*
 * Holds contact-us topics as a tree, each topic optionally nesting subtopics.
 */
package com.norravel.ashleymadison.xgen.data.model.contact

data class ContactUsResponse(
    val topics: List<Topic>
) {
    data class Topic(
        val id: String,
        val text: String,
        val topics: List<Topic>?
    )
}
