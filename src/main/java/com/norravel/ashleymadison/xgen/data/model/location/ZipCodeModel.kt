/*
 * Mutable result of a zip code lookup. The city, state code, country id and status are all
 * nullable strings.
 */
package com.norravel.ashleymadison.xgen.data.model.location

import com.google.gson.annotations.SerializedName

data class ZipCodeModel(
    @SerializedName("city") var city: String? = null,
    @SerializedName("state_cd") var stateCd: String? = null,
    @SerializedName("country_id") var countryId: String? = null,
    @SerializedName("status") var status: String? = null,
)
