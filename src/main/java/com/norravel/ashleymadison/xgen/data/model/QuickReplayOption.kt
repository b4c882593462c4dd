/*
 * Gson-mapped option of a quick reply; each field is nullable and defaults to null, including
 * editable, which is kept as a String.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName

data class QuickReplayOption(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? =null,
    @SerializedName("custom_text") val custom_text: String? =null,
    @SerializedName("editable") val editable: String? =null
)
