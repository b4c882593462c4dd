/*
 * Row model for a settings menu with an optional switch, where isChecked and twoFactorMethod are
 * vars that can change after creation.
 */
package com.norravel.ashleymadison.xgen.data.model

import android.graphics.drawable.Drawable
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod

data class SettingsMenuItem(
    val menuId: Int,
    val menuIcon: Drawable? = null,
    val menuTitle: String,
    val menuDesc: String,
    val showSwitch: Boolean,
    var isChecked: Boolean = false,
    var twoFactorMethod: TwoFactorMethod? = null
) {
    /**
     * Builds a row with no switch, unchecked and with no two-factor method.
     */
    constructor(menuId: Int, menuIcon: Drawable?, menuTitle: String, menuDesc: String) :
            this(menuId, menuIcon, menuTitle, menuDesc, false, false, null)

    /**
     * Same as above but lets the caller set showSwitch; isChecked still starts false.
     */
    constructor(menuId: Int, menuIcon: Drawable?, menuTitle: String, menuDesc: String, showSwitch: Boolean) :
            this(menuId, menuIcon, menuTitle, menuDesc, showSwitch, false, null)
}
