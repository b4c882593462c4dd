/*
 * Hosts a two-factor settings screen in one fragment container. It picks the first fragment from a
 * feature gate check. Through the callback methods, fragments drive navigation, the toolbar title,
 * snackbar messages and finishing. Fragments swapped in by replaceFragment can go on the back
 * stack, and the toolbar up button pops that stack before it closes the activity. Both the
 * up-button close and the back press play a slide-right exit transition.
 */
package com.norravel.ashleymadison.mae.twofactorsettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norravel.ashleymadison.xgen.ui.base.BaseActivity;
import com.ashleymadison.mobile.R;

import tracing.TraceSection;

import twofactor.TwoFAEnabledFragment;

import twofactor.TwoFASetupFragment;

import twofactor.TwoFASettingsCallbacks;

import settings.FeatureGate;

import snackbar.XgenSnackbar;

import databinding.ActivityMae2faSettingsBinding;

public class Mae2FASettingsActivity extends BaseActivity implements TwoFASettingsCallbacks {
    private ActivityMae2faSettingsBinding binding;

    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, Mae2FASettingsActivity.class);
        // CLEAR_TOP means that if an instance already sits in the task, the activities above it
        // are removed and that instance is reused instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMae2faSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left);
        }

        // Only on first creation: after recreation the fragment manager restores the fragment
        // already in the container, so adding one again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment initialFragment;
            // When the gate reports enabled, the screen opens on the enabled fragment; otherwise
            // it opens on the setup fragment.
            if (new FeatureGate(this).isEnabled()) {
                initialFragment = new TwoFAEnabledFragment();
            } else {
                initialFragment = new TwoFASetupFragment();
            }

            getSupportFragmentManager().
                    beginTransaction().
                    add(R.id.fragment_container, initialFragment).
                    commit();
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        // Matches showErrorMessage except for the blue background, and is anchored on the root
        // view of the inflated layout.
        XgenSnackbar.make(
                binding.getRoot(),
                message,
                R.drawable.xgen_snack_bar_blue,
                R.drawable.ic_information_white,
                0).show();
    }

    @Override
    public void showErrorMessage(String message) {
        XgenSnackbar.make(
                binding.getRoot(),
                message,
                R.drawable.xgen_snack_bar_red,
                R.drawable.ic_information_white,
                0).show();
    }

    @Override
    public void setToolbarTitle(int titleRes) {
        binding.titleText.setText(titleRes);
    }

    @Override
    public String getTitleText() {
        // Joins the two string resources with a single space between them.
        return getString(R.string.two_fa_title) + " " + getString(R.string.two_fa_label_protect_account);
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first pair runs on this forward replace; the second pair runs when the entry is
        // popped, so going back slides the opposite way.
        transaction.setCustomAnimations(
                R.anim.fragment_slide_left_enter,
                R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter,
                R.anim.fragment_slide_right_exit
        );
        transaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            // Only entries added here let the up button pop back instead of closing the screen.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void finishWithResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceSection.begin(item);
        try {
            if (item.getItemId() == android.R.id.home) {
                // Up pops one back-stack entry while any exist, and only with an empty stack does
                // it close the activity.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    popFragment();
                } else {
                    closeScreen();
                }
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceSection.end();
        }
    }

    @Override
    public void closeScreen() {
        finish();
        // The override runs right after finish so that the slide-right transition replaces the
        // default exit animation.
        applySlideRightAnimation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after every back press, whether super popped a fragment or finished the
        // activity.
        applySlideRightAnimation();
    }

    private void applySlideRightAnimation() {
        overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
    }
}
