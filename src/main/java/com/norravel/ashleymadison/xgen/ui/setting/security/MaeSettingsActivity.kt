/*
 * Hosts SecuritySettingsFragment in fragmentContainer. It is added only on a fresh start, because
 * after recreation the fragment manager restores the existing fragment.
 */
package com.norravel.ashleymadison.xgen.ui.setting.security

import android.os.Bundle

import app.settings3.SecuritySettingsFragment

import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity

class MaeSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.m_activity_mae_settings)
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, SecuritySettingsFragment())
            .commit()
    }
}
