/*
 * Carries an upsell's id and start time under snake_case JSON keys.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

import com.google.gson.annotations.SerializedName

data class PostUpsell(
    @SerializedName("upsell_id")
    val upsellId: String,
    @SerializedName("upsell_start_time")
    val upsellStartTime: String
)
