/*
 * Response holding pnum and an updatedon value stored as a Long.
 */
package com.norravel.ashleymadison.xgen.data.model

data class ShowcaseKeysResponse(
    val pnum: String,
    val updatedon: Long
)
