/*
 * Wraps the notifications JSON array, read into lifecycleOffers through SerializedName.
 */
package com.norravel.ashleymadison.xgen.data.model.lifecycleoffer

import com.google.gson.annotations.SerializedName

data class LifecycleOfferResponse(
    @SerializedName("notifications")
    val lifecycleOffers: ArrayList<LifecycleOffer> = arrayListOf()
)
