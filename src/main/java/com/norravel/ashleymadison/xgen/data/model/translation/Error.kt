/*
 * Wraps one error string, defaulting to a generic English retry prompt.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class Error(
    val default: String = "Please try again."
)
