/*
 * Gson-mapped settings: the JSON key "native" fills updateAction, and both Int fields default to
 * 0.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName

data class ConfigData (
        @SerializedName("native") val updateAction: String? = null,
        @SerializedName("interval") val interval: Int? = 0,
        @SerializedName("nativeavailable") val nativeAvailable: Int? = 0
)
