/*
 * Carries one nullable pnum String, so callers must handle null.
 */
package com.norravel.ashleymadison.xgen.data.model

data class PnumsResponse(
        val pnum: String?
)
