/*
 * Hosts the welcome wizard: a ViewPager filled with the WelcomeStep fragments that
 * WelcomeStepsProvider supplies through ServiceLocator, plus a page indicator and a skip control.
 * A skip click calls advanceToNextPage, which moves one page forward and calls onShown on the step
 * now displayed. Back presses are ignored, and a "signup wizard started" event is tracked on
 * creation.
 */
package com.norravel.ashleymadison.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.norravel.ashleymadison.models.ManageProfileOptions;
import com.dynatrace.android.callback.Callback;

import unnamed.ActivityWelcomeBinding;
import unnamed.AnalyticsTracker;
import app.ui.base.BaseFragment;
import unnamed.ServiceLocator;
import unnamed.WelcomePagerAdapter;
import unnamed.WelcomeStepsProvider;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    private ActivityWelcomeBinding binding;
    private WelcomePagerAdapter mWelcomeAdapter;
    public LinearLayout skip;

    /**
     * Base type for every wizard page, since onClick and advanceToNextPage cast adapter fragments
     * to it. isAnswered defaults to false and onShown defaults to doing nothing; subclasses
     * override them.
     */
    public static class WelcomeStep extends BaseFragment {
        public boolean isAnswered() {
            return false;
        }

        public void onShown() {

        }
    }

    public ManageProfileOptions greeting;
    public ManageProfileOptions bodyType;
    public ManageProfileOptions height;
    public ManageProfileOptions weight;
    public ManageProfileOptions limits;

    @Override
    public Fragment showAppLockIfNeeded() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        skip = binding.skip;

        // Cleared after super.onCreate has run, so the flag stays false for the rest of this
        // activity's life. showAppLockIfNeeded above also returns null.
        isAppLockCheckEnabled = false;

        mWelcomeAdapter = new WelcomePagerAdapter(getSupportFragmentManager(),
                ServiceLocator.inject(WelcomeStepsProvider.class).getValue().getSteps());
        binding.viewpagerDefault.setAdapter(mWelcomeAdapter);

        // With the winkReplyAll extra, the pager starts at page index 3, skip is hidden, and
        // neither the indicator nor the skip listener is attached. Otherwise the indicator follows
        // the pager and skip clicks reach onClick.
        if (getIntent().hasExtra("winkReplyAll")) {
            binding.viewpagerDefault.setCurrentItem(3);
            binding.skip.setVisibility(View.GONE);
        } else {
            binding.indicatorDefault.setViewPager(binding.viewpagerDefault);
            binding.skip.setOnClickListener(this);
        }

        AnalyticsTracker.getInstance(this).trackEvent("signup wizard started");
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            // Skip moves forward only when the current step reports that it is not answered and
            // its fragment is visible.
            if (v == binding.skip) {
                int pos = binding.viewpagerDefault.getCurrentItem();
                WelcomeStep step = (WelcomeStep) mWelcomeAdapter.getFragmentAt(pos);
                if (!step.isAnswered() && mWelcomeAdapter.getFragmentAt(pos).isVisible()) {
                    advanceToNextPage();
                }
            }
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    @Override
    public void onBackPressed() {
        // the back button does nothing on this screen
    }

    public void advanceToNextPage() {
        // Moves to the next index and then notifies that step. For example, from page 1 it selects
        // page 2 and calls onShown on the fragment at index 2.
        int pos = binding.viewpagerDefault.getCurrentItem() + 1;
        binding.viewpagerDefault.setCurrentItem(pos);
        WelcomeStep step = (WelcomeStep) mWelcomeAdapter.getFragmentAt(pos);
        step.onShown();
    }
}
