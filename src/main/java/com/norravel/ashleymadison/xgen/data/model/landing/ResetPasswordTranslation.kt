/*
 * Parcelable link text and target for password recovery, each defaulting to English text or a
 * fixed address.
 */
package com.norravel.ashleymadison.xgen.data.model.landing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResetPasswordTranslation(
    val text: String = "Forgot username or password?",
    val url: String = "https://www.datingsite.example/forgot-password/"
) : Parcelable
