/*
 * Shows the settings screen: it sets the activity layout and, only when there is no saved state,
 * hands a new MaeSettingsFragment for the fragment container to the fragment manager through a
 * chain of calls.
 */
package com.norravel.ashleymadison.mae.submenu.setting;

import android.os.Bundle;

import com.norravel.ashleymadison.xgen.ui.base.BaseActivity;
import com.ashleymadison.mobile.R;

import settings.MaeSettingsFragment;

public class MaeSettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mae_settings_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().p()
                    .b(R.id.fragment_container, new MaeSettingsFragment())
                    .i();
        }
    }
}
