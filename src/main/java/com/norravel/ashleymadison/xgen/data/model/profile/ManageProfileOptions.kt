/*
 * Describes profile form fields and keeps a process-wide lookup of them by field name. setup
 * stores the given array in a companion list. get then returns the first entry with a matching
 * name, or a blank instance when setup has not run or nothing matches. The Name enum maps
 * snake_case keys to constants for Gson, and findByValue resolves the same keys at runtime. The
 * two list helpers turn options into parallel id and plain-text name lists.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import androidx.core.text.HtmlCompat
import com.google.gson.annotations.SerializedName

data class ManageProfileOptions(
    @JvmField var type: String? = "",
    @JvmField var label: String? = "",
    @JvmField var name: Name? = null,
    @JvmField var value: String? = "",
    @JvmField var isVerified: Int? = null,
    @JvmField var isDisabled: Boolean? = null,
    @JvmField var languageSpokenValue: ArrayList<String>? = ArrayList(),
    @JvmField var validators: ArrayList<Validator>? = ArrayList(),
    @JvmField var options: ArrayList<Option>? = ArrayList()
) {
    data class Validator(
        @JvmField var type: String? = null,
        @JvmField var value: String? = null,
        @JvmField var message: String? = null
    )

    data class Option(@JvmField var id: String, private val name: String) {
        // The raw name may contain HTML markup; it is returned as plain text.
        fun getName(): String = HtmlCompat.fromHtml(name, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }

    enum class Name {
        @SerializedName("seeking") SEEKING,
        @SerializedName("username") USERNAME,
        @SerializedName("password") PASSWORD,
        @SerializedName("zip") ZIP,
        @SerializedName("city") CITY,
        @SerializedName("greeting") GREETING,
        @SerializedName("date_of_birth") DATE_OF_BIRTH,
        @SerializedName("limits") LIMITS,
        @SerializedName("height") HEIGHT,
        @SerializedName("weight") WEIGHT,
        @SerializedName("body_type") BODY_TYPE,
        @SerializedName("ethnicity") ETHNICITY,
        @SerializedName("hair_color") HAIR_COLOR,
        @SerializedName("eye_color") EYE_COLOR,
        @SerializedName("email") EMAIL,
        @SerializedName("timezone") TIMEZONE,
        @SerializedName("language") LANGUAGE,
        @SerializedName("existing_password") EXISTING_PASSWORD,
        @SerializedName("security_question") SECURITY_QUESTION,
        @SerializedName("security_answer") SECURITY_ANSWER,
        @SerializedName("languages_spoken") LANGUAGES_SPOKEN,
        @SerializedName("location") LOCATION,
        @SerializedName("smoking") SMOKING,
        @SerializedName("perfect_match") PERFECT_MATCH,
        @SerializedName("perfect_match_text") PERFECT_MATCH_TEXT,
        @SerializedName("personal_interests") PERSONAL_INTERESTS,
        @SerializedName("personal_interests_text") PERSONAL_INTERESTS_TEXT,
        @SerializedName("intimate_desires") INTIMATE_DESIRES,
        @SerializedName("intimate_desires_text") INTIMATE_DESIRES_TEXT,
        @SerializedName("agree_to_terms") AGREE_TO_TERMS;

        companion object {
            /**
             * Compares against the lowercased constant name, so "date_of_birth" finds
             * DATE_OF_BIRTH; the input is not lowercased, so "Email" finds nothing and gives null.
             */
            fun findByValue(value: String): Name? {
                return entries.firstOrNull {
                    it.toString().lowercase() == value
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all callers and replaced wholesale by each setup call.
         */
        private var manageProfileOptionses: ArrayList<ManageProfileOptions?>? = null
        fun setup(models: Array<ManageProfileOptions>) {
            // Copies into a new list, so later changes to the array do not affect lookups.
            this.manageProfileOptionses = ArrayList<ManageProfileOptions?>(models.toList())
        }

        /**
         * Lets callers write ManageProfileOptions[Name.EMAIL] and never returns null.
         */
        operator fun get(name: Name): ManageProfileOptions {
            if (manageProfileOptionses != null) {
                for (manageProfileOptions in manageProfileOptionses!!) {
                    if (manageProfileOptions?.name == name) {
                        return manageProfileOptions
                    }
                }
            }
            // The fallback has empty strings, a null name and empty lists.
            return ManageProfileOptions()
        }

        /**
         * A null option becomes "", so the result keeps the input's size and order and lines up
         * index by index with getOptionsNameList; e.g. [(1, A), null] gives ["1", ""].
         */
        fun getOptionsIdList(options: List<Option?>): List<String> {
            val optionsIdList: MutableList<String> = ArrayList()
            for (option in options) {
                optionsIdList.add(option?.id ?: "")
            }
            return optionsIdList
        }

        /**
         * Names go through getName, so markup is stripped; null options become "".
         */
        fun getOptionsNameList(optionsList: List<Option?>): List<String> {
            val optionsNameList: MutableList<String> = ArrayList()
            for (option in optionsList) {
                optionsNameList.add(option?.getName() ?: "")
            }
            return optionsNameList
        }
    }
}
