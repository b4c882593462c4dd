/*
 * Serializable country record whose nullable fields map to same-named JSON keys through Gson, plus
 * a static helper that lowercases codes.
 */
package com.norravel.ashleymadison.xgen.data.model.location

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

data class CountryList(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null,
) : Serializable {
    companion object {
        @JvmStatic
        fun getCountryListCode(options: ArrayList<CountryList?>): ArrayList<String?> {
            val countryCodeList = arrayListOf<String?>()
            // Output matches input size and order; null options or codes give null entries, and
            // lowercasing follows the default locale.
            options.forEach { option ->
                countryCodeList.add(option?.code?.lowercase(Locale.getDefault()))
            }
            return countryCodeList
        }
    }
}
