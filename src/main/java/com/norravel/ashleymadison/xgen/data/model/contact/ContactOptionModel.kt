/*
 * Keeps contact-preference options in one shared array that setup replaces and get searches by
 * name; before setup, or for an unmatched name, get returns a blank option.
 */
package com.norravel.ashleymadison.xgen.data.model.contact

import com.google.gson.annotations.SerializedName

data class ContactOptionModel(
    val type: String? = null,
    val label: String? = "",
    var name: Name? = null,
    var value: Any? = null
) {

    companion object {

        /**
         * Shared by all callers; each setup call replaces the whole array, and null is allowed.
         */
        private var contactOptionModel: Array<ContactOptionModel?>? = null

        // Returns the registered option with the given name, or an empty option if none matches
        fun get(name: Name): ContactOptionModel {

            contactOptionModel?.forEach {
                if (it?.name == name)
                    // Returns the first match, so later duplicates are ignored and null entries
                    // are skipped.
                    return it
            }

            return ContactOptionModel()
        }

        fun setup(response: Array<ContactOptionModel?>?) {
            contactOptionModel = response
        }
    }

    enum class Name {
        /**
         * Gson maps these JSON strings to the constants.
         */
        @SerializedName("notifyLogin")
        NOTIFY_LOG_IN,

        @SerializedName("notifyNewMail")
        NOTIFY_NEW_MAIL,

        @SerializedName("notifyNewMember")
        NOTIFY_NEW_MEMBER,

        @SerializedName("notifyOffer")
        NOTIFY_OFFER
    }

}
