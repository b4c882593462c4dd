/*
 * Carries the reset-password link text and its target address, both with English defaults, and
 * passes them through a Parcel.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable

data class ResetPasswordTranslation(
    val text: String = "Forgot username or password?",
    val url: String = "https://www.datingsite.example/forgot-password/"
) : Parcelable {
    /**
     * Reads text and then url, the order writeToParcel writes them; !! throws if either string
     * comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResetPasswordTranslation> {
        override fun createFromParcel(parcel: Parcel): ResetPasswordTranslation {
            return ResetPasswordTranslation(parcel)
        }

        override fun newArray(size: Int): Array<ResetPasswordTranslation?> {
            return arrayOfNulls(size)
        }
    }
}
