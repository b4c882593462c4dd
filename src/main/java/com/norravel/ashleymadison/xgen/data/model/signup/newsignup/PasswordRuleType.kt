/*
 * Password rule kinds; Gson reads JSON "minLength" and "regex" into these constants.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

import com.google.gson.annotations.SerializedName

enum class PasswordRuleType {
    @SerializedName("minLength")
    MIN_LENGTH,

    @SerializedName("regex")
    REGEX
}
