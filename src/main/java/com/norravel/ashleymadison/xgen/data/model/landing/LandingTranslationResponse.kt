/*
 * Wraps the landing translation that Gson parses from the "landing" key, and passes it through an
 * Android Parcel by handing both directions to LandingTranslation, so this wrapper adds no bytes
 * of its own.
 */
package com.norravel.ashleymadison.xgen.data.model.landing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LandingTranslationResponse(
    @SerializedName("landing")
    val landingTranslation: LandingTranslation
) : Parcelable {
    constructor(parcel: Parcel) : this(
        LandingTranslation.CREATOR.createFromParcel(parcel)
    )

    /**
     * No null flag is written before the nested object, because the property has a non-null type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        landingTranslation.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LandingTranslationResponse> {
        override fun createFromParcel(parcel: Parcel): LandingTranslationResponse {
            return LandingTranslationResponse(parcel)
        }

        override fun newArray(size: Int): Array<LandingTranslationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
