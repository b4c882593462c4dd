/*
 * Nullable links to one photo at several sizes, each null by default; Serializable so the
 * PhotoUploadModel that holds it stays serializable.
 */
package com.norravel.ashleymadison.xgen.data.model.photo

import java.io.Serializable

data class URLs(
    val original: String? = null,
    val normal: String? = null,
    val large: String? = null,
    val small: String? = null,
    val mobile: String? = null,
    val chat: String? = null,
    val thumb: String? = null
) : Serializable
