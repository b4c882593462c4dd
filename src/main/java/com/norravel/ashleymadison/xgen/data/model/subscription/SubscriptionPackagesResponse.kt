/*
 * Gson-parsed reply holding the package list. Both success and packages may be null, so callers
 * should check each one.
 */
package com.norravel.ashleymadison.xgen.data.model.subscription

import com.google.gson.annotations.SerializedName

data class SubscriptionPackagesResponse(
    @SerializedName("success")
    val success: Boolean? = false,
    @SerializedName("packages")
    val packages: List<SubscriptionPackage>? = null
)
