/*
 * Gson-mapped result holding a value, country code and status string, where isValid decides
 * success from the status alone.
 */
package com.norravel.ashleymadison.xgen.data.model.location

import com.google.gson.annotations.SerializedName

data class GeoZipcodeModel(
    @JvmField
    @SerializedName("value")
    val value: String = "",
    @JvmField
    @SerializedName("country_code")
    val countryCode: String = "",
    @JvmField
    @SerializedName("status")
    val status: String = "",
) {
    fun isValid(): Boolean {
        // Case-insensitive, so "OK" passes too.
        return status.equals(STATUS_VALID, ignoreCase = true)
    }

    companion object {
        private const val STATUS_VALID = "ok"
    }
}
