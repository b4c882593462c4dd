/*
 * Holds the landing-fragment strings that Gson reads from the JSON key "splashScreen".
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

data class LandingFragmentTranslationResponse(
    @SerializedName("splashScreen")
    val data: LandingFragmentTranslation = LandingFragmentTranslation()
) {
}
