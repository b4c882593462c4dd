/*
 * Wraps a LandingTranslation read by Gson from the "landing" key and makes it Parcelable by
 * handing both writing and reading to that nested object's own parcel code.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LandingTranslationResponse(
    @SerializedName("landing")
    val landingTranslation: LandingTranslation = LandingTranslation()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<LandingTranslationResponse> {
        override fun createFromParcel(parcel: Parcel): LandingTranslationResponse {
            return LandingTranslationResponse(
                landingTranslation = LandingTranslation.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<LandingTranslationResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the nested translation is written, so createFromParcel must read it back with
        // LandingTranslation.CREATOR; any new field needs matching write and read steps.
        landingTranslation.writeToParcel(parcel, flags)
    }
}
