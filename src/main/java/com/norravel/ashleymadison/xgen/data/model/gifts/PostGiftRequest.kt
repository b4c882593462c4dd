/*
 * Body for sending a gift; Gson writes isCustom under the key is_custom, and it defaults to true.
 */
package com.norravel.ashleymadison.xgen.data.model.gifts

import com.google.gson.annotations.SerializedName

data class PostGiftRequest(
    val from: String = "",
    val giftId: String = "",
    val body: String = "",
    @SerializedName("is_custom")
    val isCustom: Boolean = true,
    val to: String = ""
)
