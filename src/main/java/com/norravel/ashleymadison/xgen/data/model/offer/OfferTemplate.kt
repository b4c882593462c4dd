/*
 * Pairs each offer template with its string templateId, such as GIFTS with "gifts-popup".
 */
package com.norravel.ashleymadison.xgen.data.model.offer

enum class OfferTemplate(val templateId: String) {
    GIFTS("gifts-popup"),
    BOOST ("boost")
}
