/*
 * Activity that shows the first-time load layout and hands startup to a SplashPresenter created in
 * onCreate, which receives this activity as its SplashView; the presenter is detached again in
 * onDestroy.
 */
package com.norravel.ashleymadison.splash;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norravel.ashleymadison.activities.BaseActivity;
import com.ashleymadison.mobile.R;

import unnamed.SplashView;
import unnamed.SplashPresenter;

public class Splash extends BaseActivity implements SplashView
{
    private SplashPresenter view;

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public View inflateContentView() {
        setContentView(R.layout.first_time_load_layout);
        return getWindow().getDecorView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAppLockCheckEnabled = false;
        view = new SplashPresenter(this);
        // isTaskRoot tells the presenter whether this activity is the root of its task.
        view.start(isTaskRoot());
    }

    @Override
    public void onDestroy() {
        view.detach();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Fragment getCurrentFragment() {
        // No fragment is hosted here, so null is returned.
        return null;
    }
}
