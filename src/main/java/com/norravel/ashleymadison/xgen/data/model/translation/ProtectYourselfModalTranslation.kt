/*
 * Holds the protect-yourself modal texts: title, benefit1 to benefit4 and cta.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so missing
 * keys stay empty strings rather than null.
 */
data class ProtectYourselfModalTranslation(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("benefit1")
    val benefit1: String = "",
    @SerializedName("benefit2")
    val benefit2: String = "",
    @SerializedName("benefit3")
    val benefit3: String = "",
    @SerializedName("benefit4")
    val benefit4: String = "",
    @SerializedName("cta")
    val cta: String = "",
)
