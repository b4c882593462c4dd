/*
 * Carries a single String, discreetPersona, as the only field of the object.
 */
package com.norravel.ashleymadison.xgen.data.model.elreto

data class PostElreToRequest(val discreetPersona: String)
