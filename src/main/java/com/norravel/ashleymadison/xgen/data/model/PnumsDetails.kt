/*
 * Pairs a viewed_time String with a mins_ago Double; both are non-null.
 */
package com.norravel.ashleymadison.xgen.data.model

data class PnumsDetails (
        val viewed_time: String,
        val mins_ago: Double
)
