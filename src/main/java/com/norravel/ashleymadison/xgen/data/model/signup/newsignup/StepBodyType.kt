/*
 * Gson turns each JSON type string into a constant by its serialized name; StepBody.fieldType then
 * groups them, mapping email, password, text and username all to INPUT.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

import com.google.gson.annotations.SerializedName

/**
 * Field type identifiers as received from API
 */
enum class StepBodyType {
    @SerializedName("email") EMAIL,
    @SerializedName("password") PASSWORD,
    @SerializedName("text") TEXT,
    @SerializedName("username") USERNAME,
    @SerializedName("date") DATE,
    @SerializedName("select") SELECT,
    @SerializedName("submit") SUBMIT,

    @SerializedName("hidden") HIDDEN,
    @SerializedName("checkbox") CHECKBOX,
    @SerializedName("hiddenCookie") HIDDEN_COOKIE,
    /**
     * The JSON name differs from the constant name, so only the serialized name matches.
     */
    @SerializedName("turnstileCaptcha") CAPTCHA,

    @SerializedName("multiselect") MULTISELECT,
}
