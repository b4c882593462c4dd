/*
 * Holds the sign-up prompt, button label and sign-up address, each with an English default, and
 * makes them Parcelable for passing between Android components as three strings written in
 * constructor order.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable

data class SignupTranslation(
    val notAMemberText: String = "Not a member?",
    val signUpText: String = "Sign Up",
    val url: String = "https://www.harborlane.example/signup/"
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(notAMemberText)
        dest.writeString(signUpText)
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SignupTranslation> {
        override fun createFromParcel(parcel: Parcel): SignupTranslation {
            // Reads the strings back in the order writeToParcel wrote them, so adding or
            // reordering a field requires changing both sides.
            return SignupTranslation(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SignupTranslation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignupTranslation> = Creator()
    }
}
