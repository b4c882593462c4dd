/*
 * Intercom credentials mapped by Gson from snake_case keys; only userHash is declared nullable.
 */
package com.norravel.ashleymadison.xgen.data.model.intercom

import com.google.gson.annotations.SerializedName

data class IntercomAuthData(
    @SerializedName("app_id") val appID: String,
    @SerializedName("android_api_key") val androidApiKey: String,
    @SerializedName("user_hash") val userHash: String?
)
