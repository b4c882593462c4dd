/*
 * Serializable photo record whose constructor fields all have defaults, so a partly filled record
 * still builds.
 */
package com.norravel.ashleymadison.xgen.data.model.photo

import java.io.Serializable

data class PhotoUploadModel(
    val id: Int = 0,
    val pnum: String? = null,
    val type: String? = null,
    val featured: Boolean = false,
    val rated: Boolean = false,
    val approved: Boolean = false,
    val urls: URLs? = null,
    val actions: ArrayList<Actions> = arrayListOf()
) : Serializable {
    /**
     * Matches "PRIVATE" ignoring case, so a null type gives false.
     */
    val isPrivate: Boolean
        get() = type.equals("PRIVATE", true)
}
