/*
 * One FAQ entry taken from JSON keys "q" and "a". It is Serializable so FaqModel can parcel it.
 */
package com.norravel.ashleymadison.xgen.data.model.faq

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QandA(
        @SerializedName("q") val question: String = "",
        @SerializedName("a") val answer: String = ""
) : Serializable
