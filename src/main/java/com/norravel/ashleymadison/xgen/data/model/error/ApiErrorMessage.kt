/*
 * Holds one optional error message, null when none is given.
 */
package com.norravel.ashleymadison.xgen.data.model.error

data class ApiErrorMessage(
    val message: String? = null,
)
