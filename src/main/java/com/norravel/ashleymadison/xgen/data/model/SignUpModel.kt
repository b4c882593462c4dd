/*
 * Describes one sign-up form field as read from JSON: its name, input type, label, optional
 * current value, selectable options and validation rules. Gson fills captchaInfo from the JSON key
 * info, and defaults from the key defaults. Those two blocks are read into the nested CaptchaInfo
 * and Defaults classes. The companion object holds field-name string constants, such as username,
 * date_of_birth and captcha_token.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only value and the three annotated blocks may be null. options and validators default to empty
 * lists, so a field with no choices or rules still builds.
 */
data class SignUpModel (
    val name: String = "",
    val type: String = "",
    val label: String = "",
    val value: String? = null,
    val options: List<Option> = listOf(),
    val validators: List<Validator> = listOf(),
    @SerializedName("emailVerifyStatement") val emailVerifyStatement: String? = null,
    @SerializedName("info") val captchaInfo: CaptchaInfo? = null,
    @SerializedName("defaults") val defaults: Defaults? = null
) {
    /**
     * Maps options to their names in the same order, recomputed on every read. An empty options
     * list gives an empty list.
     */
    val optionNames: List<String> get() = options.map { it.name }

    /**
     * Holds the male and female seeking-age defaults as strings, not numbers.
     */
    data class Defaults(
        @SerializedName("maleSeekingAge") val maleSeekingAge: String,
        @SerializedName("femaleSeekingAge") val femaleSeekingAge: String,
    )

    /**
     * Captcha settings taken from the info block: a public key and whether captcha is enabled.
     */
    data class CaptchaInfo(
        @SerializedName("publicKey") val publicKey: String,
        @SerializedName("enabled") val enabled: Boolean,
    )

    /**
     * The companion is named Name, so each constant can be reached as SignUpModel.USERNAME or as
     * SignUpModel.Name.USERNAME.
     */
    companion object Name {
        const val USERNAME = "username"
        const val PASSWORD = "password"
        const val GREETING = "greeting"
        const val DATE_OF_BIRTH = "date_of_birth"
        const val CITY = "city"
        const val ZIP = "zip"
        const val SEEKING = "seeking"
        const val HEIGHT = "height"
        const val WEIGHT = "weight"
        const val ETHNICITY = "ethnicity"
        const val BODY_TYPE = "body_type"
        const val EYE_COLOR = "eye_color"
        const val HAIR_COLOR = "hair_color"
        const val AGREE_TO_TERMS =  "agree_to_terms"
        const val MODAL_TYPE = "modal_type"
        const val CONSENT_TYPE = "consent_type"
        const val LEGAL_TEXT3 = "legal_text3"
        const val UPDATE_MODEL_HEADER = "update_model_header"
        const val UPDATE_MODEL_DESCRIPTION = "update_model_description"
        const val NOTIFY_SPECIAL_OFFERS =  "notify_special_offers"
        const val CHK_PRIVACY_AND_TERMS =  "chk_privacy_and_terms"
        const val CHK_PROMO_EMAILS = "chk_promo_emails"
        const val PROMO_PROMPT =  "promo_prompt"
        const val VERSION_PROMO_PROMPT =  "version_promo_prompt"
        const val VERSION_TERMS_AND_CONDITIONS =  "version_terms_and_conditions"
        const val VERSION_PRIVACY_POLICY = "version_privacy_policy"
        const val LEGAL_PROMPT = "legal_prompt"
        const val VERSION_LEGAL_PROMPT = "version_legal_prompt"
        const val SENSITIVE_INFO_PROCESSING = "sensitive_info_processing"
        const val VERSION_SENSITIVE_INFO_PROCESSING  = "version_sensitive_info_processing"
        const val SHOW_NEW_TERMS = "show_new_terms"
        const val CAPTCHA_TOKEN = "captcha_token"
        const val EMAIL = "email"
        const val LIMITS = "limits"
        const val REQUIRES_EXP = "requires_exp"
    }
}
