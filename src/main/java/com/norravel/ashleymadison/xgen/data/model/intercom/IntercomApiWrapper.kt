/*
 * Outer JSON shape whose single intercom key holds the IntercomResponse.
 */
package com.norravel.ashleymadison.xgen.data.model.intercom

import com.google.gson.annotations.SerializedName

data class IntercomApiWrapper(
    @SerializedName("intercom") val intercom: IntercomResponse
)
