/*
 * Describes one field of a sign-up form as read from JSON by Gson, together with its validators,
 * options, captcha key and default seeking ages. The companion keeps one shared list of fields:
 * setup replaces it, get looks a field up by Name and checkValidation tests user text against a
 * single validator rule. Calling get before setup gives an empty default form rather than failing.
 */
package com.norravel.ashleymadison.xgen.data.model.signup

import android.text.TextUtils
import android.util.Patterns
import com.norravel.ashleymadison.xgen.data.model.CaptchaKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.regex.Pattern

data class SignUpForm(
    var type: String = "",
    var label: String = "",
    var value: String? = null,
    var name: Name? = null,
    @SerializedName("emailVerifyStatement")
    var emailVerifyStatement: String = "",
    var validators: ArrayList<Validators> = ArrayList(),
    var options: ArrayList<Options> = ArrayList(),
    @SerializedName("info")
    var captchaKey: CaptchaKey? = null,
    @SerializedName("defaults")
    var defaults: Defaults? = null
) : Serializable {

    enum class Name {

        @SerializedName("seeking")
        SEEKING,

        @SerializedName("username")
        USERNAME,

        @SerializedName("password")
        PASSWORD,

        @SerializedName("zip")
        ZIP,

        @SerializedName("city")
        CITY,

        @SerializedName("greeting")
        GREETING,

        @SerializedName("date_of_birth")
        DATE_OF_BIRTH,

        @SerializedName("limits")
        LIMITS,

        @SerializedName("height")
        HEIGHT,

        @SerializedName("weight")
        WEIGHT,

        @SerializedName("body_type")
        BODY_TYPE,

        @SerializedName("ethnicity")
        ETHNICITY,

        @SerializedName("eye_color")
        EYE_COLOR,

        @SerializedName("hair_color")
        HAIR_COLOR,

        @SerializedName("email")
        EMAIL,

        @SerializedName("chk_promo_emails")
        PROMO_EMAILS,

        @SerializedName("agree_to_terms")
        AGREE_TO_TERMS,

        @SerializedName("chk_privacy_and_terms")
        CHK_PRIVACY_AND_TERMS,

        @SerializedName("legal_prompt")
        LEGAL_PROMPT,

        @SerializedName("version_legal_prompt")
        VERSION_LEGAL_PROMPT,

        @SerializedName("version_privacy_policy")
        VERSION_PRIVACY_POLICY,

        @SerializedName("version_terms_and_conditions")
        VERSION_TERMS_AND_CONDITIONS,

        @SerializedName("version_sensitive_info_processing")
        VERSION_SENSITIVE_INFO_PROCESSING,

        @SerializedName("sensitive_info_processing")
        SENSITIVE_INFO_PROCESSING,

        @SerializedName("consent_type")
        CONSENT_TYPE,

        @SerializedName("notify_special_offers")
        NOTIFY_SPECIAL_OFFERS,

        @SerializedName("captcha_token")
        CAPTCHA_TOKEN,

        @SerializedName("show_new_terms")
        SHOW_NEW_TERMS,

        @SerializedName("legal_text2")
        LEGAL_TEXT_2,
    }

    data class Defaults(

        @SerializedName("maleSeekingAge")
        var maleSeekingAge: String? = null,

        @SerializedName("femaleSeekingAge")
        var femaleSeekingAge: String? = null

    ) : Serializable

    /**
     * Being inner, each Validators instance holds a reference to an outer SignUpForm.
     */
    inner class Validators : Serializable {
        var type: String? = null
        var value: String? = null
        var message: String? = null
    }

    inner class Options(var id: String? = null, var name: String? = null) : Serializable

    companion object {

        /**
         * Shared by every caller in the process; null until setup runs.
         */
        private var signUpForms: ArrayList<SignUpForm>? = null

        @JvmStatic
        fun setup(models: Array<SignUpForm>): ArrayList<SignUpForm> {
            // Copies the array into a new list, so each call discards whatever an earlier setup
            // stored.
            this.signUpForms = arrayListOf(*models)
            return this.signUpForms!!
        }

        @JvmStatic
        fun get(name: Name): SignUpForm {
            // Scans in list order and returns the first field whose name matches, so with
            // duplicates the earlier one wins.
            this.signUpForms?.let {
                for (signUpForm in it) {
                    if (signUpForm?.name == name) {
                        return signUpForm
                    }
                }
            }
            // Reached when setup has not run or no field matches; the caller gets a fresh form
            // with a null name and no validators.
            return SignUpForm()
        }

        @JvmStatic
        fun checkValidation(type: String, value: String, text: String?): Boolean {
            // Blank or null text fails before the type is checked, so even the "password" rule
            // needs non-blank text.
            if (text == null ||
                text.trim().isEmpty()
            ) {
                return false
            }
            return try {
                // Branches are tried top to bottom with contains, so a type holding both "minimum"
                // and "email" is treated as a minimum check.
                when {
                    type.equals("regex", ignoreCase = true) -> {
                        // Drops the first character and keeps everything up to and including the
                        // first "$", so "/^[a-z]+$/i" becomes "^[a-z]+$". With no "$" the end
                        // index is 0, the substring throws, and the catch below fails the text.
                        val pattern = value.substring(1, value.indexOf("$") + 1)
                        val p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
                        val m = p.matcher(text)
                        // matches() needs the whole text to fit the pattern, and the pattern is
                        // always compiled case-insensitive.
                        m.matches()
                    }
                    // Both sides parse as Int: with value "18", text "17" gives 17 >= 18, which is
                    // false; non-numeric text throws and the catch returns false.
                    type.contains("minimum") -> text.toInt() >= value.toInt()
                    type.contains("maximum") -> text.toInt() <= value.toInt()
                    // Checked against Android's built-in email address pattern.
                    type.contains("email") -> !TextUtils.isEmpty(text) &&
                            Patterns.EMAIL_ADDRESS.matcher(text).matches()
                    // Any non-blank text passes this rule.
                    type.contains("password") -> true
                    else -> false
                }
            } catch (e: Exception) {
                // input that fails to parse or match is rejected
                false
            }
        }
    }
}
