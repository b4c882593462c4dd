/*
 * Hosts one settings screen chosen by the "settings" intent extra. getInitialFragment maps that
 * string to a menu item type, then reuses a fragment already registered under the type's tag or
 * creates a new one from the type's itemType. onCreate sets the window background and shows the
 * "menuTitle" extra as the action bar title, with up navigation enabled.
 */
package com.norravel.ashleymadison.xgen.ui.setting

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.norravel.ashleymadison.xgen.data.model.setting.SettingsMenuItemType
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import timber.log.Timber
import com.norravel.ashleymadison.xgen.R

class SettingsActivity : BaseActivity() {

    override fun getInitialFragment(): Fragment? {
        var initFragment: Fragment? = null
        val menuTitle = intent.getStringExtra("settings")
        val menuType = SettingsMenuItemType.fromString(menuTitle)
        try {
            // Reuse a fragment already added under this menu type's tag
            initFragment = supportFragmentManager.findFragmentByTag(menuType.toString())
            if (initFragment != null) {
                return initFragment
            }
            // A null menuType or itemType makes the non-null cast throw. The catch below logs
            // that, and the method then returns null.
            initFragment = menuType?.itemType?.newInstance() as Fragment
        } catch (e: Exception) {
            Timber.e(e, "getInitializingFragment Exception")
        }
        return initFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.settings_background)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.title = intent.getStringExtra("menuTitle")
        }
    }
}
