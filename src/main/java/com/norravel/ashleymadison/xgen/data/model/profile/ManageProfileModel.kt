/*
 * Describes one editable profile field and derives display data from its list of choices. The
 * current choice is found by matching option ids against value for a single choice, or against
 * values for several. Each derived property reads options fresh on every access. When options is
 * null, each one falls back to an empty result or -1, so they can be read in any order.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ManageProfileModel : Serializable {
    var name: String? = null
    var type: String? = null
    var label: String? = null
    var value: String? = null
    var isVerified: Int? = null
    var values: List<String>? = null
    var validators: List<Validator>? = null
    var options: List<Option>? = null
    var defaults: Defaults? = null

    val optionNames: List<String>
        get() = options?.map { it.name } ?: emptyList()

    val optionIds: List<String>
        get() = options?.map { it.id } ?: emptyList()

    /**
     * Uses indexOfLast, so with duplicate ids this gives the last match while selectedOptionName
     * gives the first; it is -1 when options is null or no id equals value.
     */
    val selectedOptionIndex: Int
        get() = options?.indexOfLast { it.id == value } ?: -1

    val selectedOptionName: String
        get() = options?.firstOrNull { it.id == value }?.name ?: ""

    /**
     * Builds an id-to-name HashMap, keeps the ids found in values, and returns their names in the
     * map's iteration order rather than the order of options or values; e.g. options (a, Red) and
     * (b, Blue) with values [b] give [Blue], and null values give an empty list.
     */
    val selectedOptionNames: List<String>
        get() = options?.associateTo(HashMap<String, String>()) { it.id to it.name }
            ?.filterKeys { values?.contains(it) ?: false }?.values?.toList() ?: emptyList()

    /**
     * E.g. [Red, Blue] becomes "Red, Blue", and an empty list becomes an empty string.
     */
    val commaSeparatedSelectedOptionNames: String
        get() = TextUtils.join(", ", selectedOptionNames)

    override fun toString(): String {
        return "ManageProfileModel{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", label='" + label + '\'' +
                ", value='" + value + '\'' +
                ", isVerified=" + isVerified +
                ", values=" + values +
                ", validators=" + validators +
                ", options=" + options +
                '}'
    }

    class Option(var id: String, var name: String) : Serializable {
        override fun toString(): String {
            return "Option{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}'
        }
    }

    class Validator : Serializable {
        var type: String? = null
        var value: String? = null
        var message: String? = null

        override fun toString(): String {
            return "Validator{" +
                    "type='" + type + '\'' +
                    ", value='" + value + '\'' +
                    ", message='" + message + '\'' +
                    '}'
        }
    }

    /**
     * Snake_case keys; ManageProfileOptions.Name uses the same spellings as its serialized names.
     */
    object Name : Serializable {
        const val EMAIL = "email"
        const val SEEKING = "seeking"
        const val PASSWORD = "password"
        const val DATE_OF_BIRTH = "date_of_birth"
        const val USERNAME = "username"
        const val GREETING = "greeting"
        const val LIMITS = "limits"
        const val LANGUAGES_SPOKEN = "languages_spoken"
        const val LOCATION = "location"
        const val HEIGHT = "height"
        const val WEIGHT = "weight"
        const val BODY_TYPE = "body_type"
        const val ETHNICITY = "ethnicity"
    }

    /**
     * Each Gson key is spelled the same as its property.
     */
    class Defaults(
        @SerializedName("maleSeekingAge")
        var maleSeekingAge: String,
        @SerializedName("femaleSeekingAge")
        var femaleSeekingAge: String
    ) : Serializable {
        override fun toString(): String {
            return "Defaults{" +
                    "maleSeekingAge='" + maleSeekingAge + '\'' +
                    ", femaleSeekingAge='" + femaleSeekingAge + '\'' +
                    '}'
        }
    }
}
