/*
 * With no @SerializedName here, Gson maps this property from a JSON key named offers.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class OfferTranslationResponse(
    val offers : OfferTranslation = OfferTranslation()
)
