/*
 * Holds a tree of contact-us topics, each with an id, text and optional nested subtopics.
 */
package com.norravel.ashleymadison.xgen.data.model

data class ContactUsResponse(
    val topics: List<ContactUsResponse.Topic>
) {

    data class Topic(
        val id: String,
        val text: String,
        val topics: List<Topic>?
    )
}
