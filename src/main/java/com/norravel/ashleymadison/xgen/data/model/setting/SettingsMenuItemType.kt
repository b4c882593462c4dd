/*
 * Ties each settings menu entry to a class object and an integer id, and finds an entry by its
 * text name.
 */
package com.norravel.ashleymadison.xgen.data.model.setting

import accountsettings.AccountInfoFragment

enum class SettingsMenuItemType(val itemType: Class<*>, val id: Int) {
    ACCOUNT_INFO(AccountInfoFragment::class.java, -1);

    companion object {
        fun fromString(text: String?): SettingsMenuItemType? {
            text?.let {
                for (t in values()) {
                    // The match ignores case, so "account_info" finds ACCOUNT_INFO. Null or
                    // unmatched text falls through to null.
                    if (text.equals(t.toString(), ignoreCase = true)) {
                        return t
                    }
                }
            }
            return null
        }
    }
}
