/*
 * Parcelable sign-up prompt, button text and link target, each with an English default, and
 * @Parcelize generates the Parcel code.
 */
package com.norravel.ashleymadison.xgen.data.model.landing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignupTranslation(
    val notAMemberText: String = "Not a member?",
    val signUpText: String = "Sign Up",
    val url: String = "https://www.datingsite.example/signup/"
) : Parcelable
