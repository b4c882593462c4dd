/*
 * Shows a full-screen no-network notice with a frame animation. The back key is ignored, so the
 * activity closes only when one of its two buttons is pressed and a connectivity check passes;
 * pressed while offline, the buttons do nothing.
 */
package com.norravel.ashleymadison.activities;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import unnamed.ActivityNoNetworkBinding;
import unnamed.NetworkUtils;

public class NoNetworkActivity extends BaseActivity {

    private AnimationDrawable frameAnimation;

    private void startFrameAnimation(){
        frameAnimation.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNoNetworkBinding binding = ActivityNoNetworkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The view's background must be an AnimationDrawable, or this cast throws.
        frameAnimation = (AnimationDrawable) binding.wifiAnimation.getBackground();

        // Starting the animation is delayed by 500 ms through a Handler on the current thread's
        // looper.
        new Handler().postDelayed(this::startFrameAnimation, 500);

        binding.networkUnavailableRefreshButton.setOnClickListener(NoNetworkActivity.this::onRefreshClicked);
        binding.noNetworkAccess.setOnClickListener(NoNetworkActivity.this::onNoNetworkAccessClicked);
    }

    /**
     * Back is swallowed so the user cannot leave this screen while offline.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public Fragment getInitializingFragment() {
        return null;
    }

    private void onRefreshClicked(View v){
        if (NetworkUtils.isConnected(this)){
            closeActivity();
        }
    }

    private void onNoNetworkAccessClicked(View v){
        if (NetworkUtils.isConnected(this)){
            closeActivity();
        }
    }

    public final void closeActivity(){
        finish();
    }

}
