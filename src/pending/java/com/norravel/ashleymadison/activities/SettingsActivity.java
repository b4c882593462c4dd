/*
 * Hosts one settings page, chosen by the "settings" extra, under a dark toolbar titled from the
 * "menuTitle" extra.
 */
package com.norravel.ashleymadison.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norravel.ashleymadison.utilities.Submenus;
import com.ashleymadison.mobile.R;

import timber.log.Timber;

public class SettingsActivity extends BaseActivity {

    /**
     * Resolves the submenu from the extra and reuses a fragment already registered under its name;
     * otherwise it creates the submenu's fragment class through its no-argument constructor. Any
     * exception, such as a failed instantiation, is logged and null is returned.
     */
    @Override
    public Fragment getInitializingFragment() {
        Intent intent = getIntent();
        Submenus.Submenu settings = Submenus.Submenu.fromString(intent.getStringExtra("settings"));

        Fragment fragment = null;
        FragmentManager fm = l0();

        try {
            fragment = fm.findFragmentByTag(settings.toString());
            if (fragment == null) {
                Class fragmentClass = settings.getItemType();
                fragment = (Fragment) fragmentClass.newInstance();
            }
        } catch (Exception exception) {
            Timber.e(exception, "getInitializingFragment Exception");
        }

        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarColor(R.color.theme_dark);
        if (null != getActionBarHandle()) {
            getActionBarHandle().setDisplayHomeAsUpEnabled(true);
            getActionBarHandle().setTitle(getIntent().getStringExtra("menuTitle"));
        }
    }
}
