/*
 * Describes one signup form field as Gson reads it from JSON: its name, input type, label,
 * optional value, selectable options and validators. Some fields also carry extras: an email
 * verification statement, captcha settings or seeking-age defaults. Every constructor parameter
 * has a default, so Kotlin generates a no-argument constructor, and keys missing from the JSON
 * keep these defaults. The companion constants spell out field names as strings, and
 * getOptionNames reduces the options to their names.
 */
package com.norravel.ashleymadison.xgen.data.model.signup

import com.norravel.ashleymadison.xgen.data.model.search.Option
import com.google.gson.annotations.SerializedName

// field descriptor
data class SignUpModel(
    val name: String="",
    val type: String = "",
    val label: String = "",
    val value: String? = null,
    val options: List<Option> = emptyList(),
    val validators:List<Validator> = emptyList(),
    @SerializedName("emailVerifyStatement")
    val emailVerifyStatement: String? = null,
    @SerializedName("info")
    val captchaInfo: CaptchaInfo? = null,
    @SerializedName("defaults")
    val defaults: Defaults? = null){

    // keys of signup fields
    companion object Name{
        const val USERNAME = "username"
        const val BODY_TYPE = "body_type"
        const val DATE_OF_BIRTH = "date_of_birth"
        const val EYE_COLOR = "eye_color"
        const val GREETING = "greeting"
        const val HAIR_COLOR = "hair_color"
        const val HEIGHT = "height"
        const val ETHNICITY = "ethnicity"
        const val WEIGHT = "weight"
        const val EMAIL = "email"
        const val PASSWORD = "password"
        const val CAPTCHA_TOKEN = "captcha_token"
        const val SENSITIVE_INFO_PROCESSING = "sensitive_info_processing"
        const val LEGAL_PROMPT = "legal_prompt"
        const val LEGAL_TEXT3 = "legal_text3"
        const val VERSION_SENSITIVE_INFO_PROCESSING = "version_sensitive_info_processing"
        const val VERSION_LEGAL_PROMPT = "version_legal_prompt"
        const val VERSION_PROMO_PROMPT = "version_promo_prompt"
        const val VERSION_TERMS_AND_CONDITIONS = "version_terms_and_conditions"
        const val VERSION_PRIVACY_POLICY = "version_privacy_policy"
        const val SHOW_NEW_TERMS = "show_new_terms"
        const val AGREE_TO_TERMS = "agree_to_terms"
        const val SEEKING = "seeking"
        const val ZIP = "zip"
        const val CITY = "city"
        const val NOTIFY_SPECIAL_OFFERS = "notify_special_offers"
        const val PROMO_PROMPT = "promo_prompt"
        const val CHK_PROMO_EMAILS = "chk_promo_emails"
        const val CHK_PRIVACY_AND_TERMS = "chk_privacy_and_terms"
        const val REQUIRES_EXP = "requires_exp"
        const val LIMITS = "limits"

        const val MODAL_TYPE = "modal_type";

    }

    /**
     * Copies each option's name into a new list in the same order as options, so an empty options
     * list gives an empty list. The result is a fresh list, not a view of options.
     */
    fun getOptionNames():List<String>{
       val opNames = mutableListOf<String>()
        options.forEach {
            opNames.add(it.name)
        }
        return opNames
    }


    /**
     * Read from the JSON key "info", not "captchaInfo". Both fields are constructor parameters
     * without defaults.
     */
    data class CaptchaInfo(
        @SerializedName("publicKey")
        val publicKey: String,
        @SerializedName("enabled")
        val enabled: Boolean)

    /**
     * Read from the "defaults" key. The seeking ages stay strings as received and are not
     * converted to numbers.
     */
    data class Defaults(
        @SerializedName("maleSeekingAge")
        val maleSeekingAge:String,
        @SerializedName("femaleSeekingAge")
        val femaleSeekingAge:String
        )

}
