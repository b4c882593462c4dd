/*
 * Holds named option entries, with Gson mapping each JSON name string to a Name constant, and
 * keeps one shared list of them in the companion object. setup must run first to fill that list,
 * after which get looks an option up by name and isNotEmpty tells a real entry from the blank
 * fallback.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

import com.google.gson.annotations.SerializedName

class ProfileOptionModel{
    var type: String = ""
    var name: Name? = null
    var label: String = ""
    /**
     * Declared as Any, so callers must check or cast its type; it defaults to false.
     */
    var value: Any = false

    enum class Name {
        @SerializedName("hidden")
        HIDDEN,

        @SerializedName("show_offline")
        SHOW_OFFLINE,

        @SerializedName("view_rated")
        VIEW_RATED,

        @SerializedName("automaticKeyExchange")
        AUTOMATICKEYEXCHANGE,

        @SerializedName("auto_priority_mail")
        AUTO_PRIORITY_MAIL,

        @SerializedName("optOutQuickReply")
        OPTOUTQUICKREPLY,

        @SerializedName("opt_in_lookingformatch")
        OPT_IN_LOOKINGFORMATCH,

        @SerializedName("use_current_location")
        USE_CURRENT_LOCATION,

        @SerializedName("opt_in_lookingformatch_email_send")
        OPT_IN_LOOKINGFORMATCH_EMAIL_SEND,

        @SerializedName("opt_in_lookingformatch_email_receive")
        OPT_IN_LOOKINGFORMATCH_EMAIL_RECEIVE
    }

    /**
     * False for the blank model that get returns on no match, since its type and label stay empty
     * and its name stays null.
     */
    val isNotEmpty: Boolean
        get() = this.type.isNotEmpty() && this.label.isNotEmpty() && this.name != null

    companion object{
        private var profileOptionModel: ArrayList<ProfileOptionModel?>? = null
        fun setup(data: Array<ProfileOptionModel>?) {
            // Null or empty input still leaves an empty list rather than null.
            if (data.isNullOrEmpty())
                profileOptionModel = ArrayList()
            else profileOptionModel = ArrayList(data.asList())
        }
        // Falls back to an empty model when no option with this name was set up
        fun get(name: Name): ProfileOptionModel {
            return profileOptionModel?.firstOrNull { name == it?.name } ?: ProfileOptionModel()
        }
    }
}
