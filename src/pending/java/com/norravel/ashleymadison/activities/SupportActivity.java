/*
 * Hosts one support page, chosen by the "support" extra, and swaps the app toolbar for a submenu
 * header that shows the "menuTitle" extra and a back button. The fragment is found or created the
 * same way as in the settings screen.
 */
package com.norravel.ashleymadison.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norravel.ashleymadison.utilities.Submenus;

import timber.log.Timber;

import unnamed.SubmenuHeaderBinding;

public class SupportActivity extends BaseActivity {

    @Override
    public Fragment getInitializingFragment() {
        Intent intent = getIntent();
        Submenus.Submenu support = Submenus.Submenu.fromString(intent.getStringExtra("support"));

        Fragment fragment = null;
        FragmentManager fm = l0();

        try {
            fragment = fm.findFragmentByTag(support.toString());
            if (fragment == null) {
                Class fragmentClass = support.getItemType();
                fragment = (Fragment) fragmentClass.newInstance();
            }
        } catch (Exception exception) {
            Timber.e(exception, "getInitializingFragment Exception");
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras the title falls back to an empty string.
        String menuTitle = (getIntent().getExtras() != null) ? getIntent().getStringExtra("menuTitle") : "";
        ViewGroup toolbarParent = (ViewGroup) toolbar.getParent();
        // Inflated against the toolbar's parent so it gets that parent's layout params, but not
        // attached yet.
        SubmenuHeaderBinding binding = SubmenuHeaderBinding.inflate(getLayoutInflater(), toolbarParent, false);
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.maeSubmenuDoneButton.setVisibility(View.GONE);
        binding.maeSubmenuTitle.setText(menuTitle);
        // The app toolbar is hidden. The submenu header, put in its place, shows the title and a
        // back button that finishes the activity, with its done button hidden.
        toolbar.setVisibility(View.GONE);
        // Inserting at the toolbar's index puts the header where the toolbar sits and shifts the
        // toolbar after it.
        toolbarParent.addView(binding.getRoot(), toolbarParent.indexOfChild(toolbar));

        binding.maeBackButton.setOnClickListener(SupportActivity.this::onBackClicked);
    }

    private void onBackClicked(View v){
        this.finish();
    }

}
