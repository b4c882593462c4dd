/*
 * Holds one country entry for two-factor phone setup. Gson fills it from either snake_case or
 * camelCase keys. The class maps it to a flag drawable and a plus-prefixed dialing code for
 * display.
 */
package com.norravel.ashleymadison.xgen.data.model.twofactor

import android.content.Context
import com.google.gson.annotations.SerializedName
import logging.Logger

data class TwoFactorCountry(
    @SerializedName(value = "iso_code", alternate = ["isoCode"]) val isoCode: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName(value = "country_phone_code", alternate = ["phoneCode"])
    val countryCode: String? = ""
) {
    fun getImageResId(context: Context): Int? {
        if (isoCode.isNullOrEmpty()) return null
        return try {
            val imageResId = context.resources.getIdentifier(
                "flag_${isoCode.lowercase()}",
                "drawable",
                context.packageName
            )
            // getIdentifier returns 0 when no drawable is named flag_ plus the lowercased iso
            // code, as with isoCode "US" looking up flag_us. Such a miss or any thrown exception
            // is logged and yields null.
            if (imageResId == 0) {
                Logger.log("Error fetching flag $this")
                null
            } else {
                imageResId
            }
        } catch (_: Exception) {
            Logger.log("Error fetching flag $this")
            null
        }
    }

    /**
     * A countryCode of "44" gives "+44", and a null countryCode formats as "+null".
     */
    val formattedCountryCode: String
        get() = String.format("+%s", countryCode)
}
