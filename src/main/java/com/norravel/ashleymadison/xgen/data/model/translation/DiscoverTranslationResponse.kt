/*
 * Wraps the Discover texts read from the JSON key "discover", with a default-built fallback.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

data class DiscoverTranslationResponse(
    @SerializedName("discover")
    val data: DiscoverTranslation = DiscoverTranslation()
)
