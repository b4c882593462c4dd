/*
 * Wraps one non-null Boolean status, the only field this response carries.
 */
package com.norravel.ashleymadison.xgen.data.model

data class GateKeeperResponse(
    val status: Boolean
)
