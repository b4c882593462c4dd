/*
 * Holds a name with a nullable flag; null differs from false.
 */
package com.norravel.ashleymadison.xgen.data.model

data class ProfileOption (
    val name: String,
    val data: Boolean?
)
