/*
 * Password strength levels; Gson maps the lowercase JSON names "weak", "moderate" and "strong"
 * onto them.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

import com.google.gson.annotations.SerializedName

enum class PasswordStrengthType {

    @SerializedName("weak")
    WEAK,

    @SerializedName("moderate")
    MODERATE,

    @SerializedName("strong")
    STRONG
}
