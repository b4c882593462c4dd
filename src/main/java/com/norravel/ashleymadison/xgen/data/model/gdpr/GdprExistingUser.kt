/*
 * Reads a JSON object through Gson's SerializedName keys into a nullable list of Seeking entries
 * and two private integer flags, and the getters turn each flag into a boolean.
 */
package com.norravel.ashleymadison.xgen.data.model.gdpr

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GdprExistingUser(
    @SerializedName("seeking") val seeking: List<Seeking>? = null,
    @SerializedName("showGDPRModal") private val showGDPRModal: Int? = 0,
    @SerializedName("showMarketingConsent") private val showMarketingConsent: Int? = 0
) : Serializable {

    // Flags arrive as integers; only 1 counts as set.
    fun getShowGDPRModal() = showGDPRModal != null && showGDPRModal == 1

    fun getShowMarketingConsent() = showMarketingConsent != null && showMarketingConsent == 1
}
