/*
 * Shows a loading fragment that other screens control by broadcast: one action closes it and the
 * other replaces its message. The receiver is registered in onCreate and unregistered in
 * onDestroy, and back presses are ignored so the screen stays until it is told to finish.
 */
package com.norravel.ashleymadison.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.LoadingFragment;

public class LoadingActivity extends BaseActivity {

    public static final String FINISH_LOADER_ACTIVITY_ACTION = "FINISH_LOADER_ACTIVITIES";
    public static final String SET_MESSAGE_TO_LOADER = "SET_MESSAGE_TO_LOADER";

    /**
     * Built once for the class and used for every registration, so the receiver only gets the two
     * actions added in buildIntentFilter.
     */
    public static final IntentFilter INTENT_FILTER = buildIntentFilter();
    public static IntentFilter buildIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FINISH_LOADER_ACTIVITY_ACTION);
        intentFilter.addAction(SET_MESSAGE_TO_LOADER);

        return intentFilter;
    }

    private LoadingFragment loadingFragment;

    private String msg;
    private LoaderReceiver loaderReceiver;

    public LoadingActivity() {
        super();
        // Created in the constructor so onCreate can set a message on it before the base activity
        // asks for it through createContentFragment, which returns this same instance.
        loadingFragment = new LoadingFragment();
    }

    public class LoaderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The finish action closes only this activity, and the message action pushes new text
            // into the fragment already shown.
            if (intent.getAction().equals(FINISH_LOADER_ACTIVITY_ACTION)) {
                LoadingActivity.this.finish();
            } else if (intent.getAction().equals(SET_MESSAGE_TO_LOADER)) {
                msg = intent.getExtras().getString("");
                loadingFragment.setMessage(msg);
            }
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base activity's app-lock check flag for this screen.
        isAppLockCheckEnabled = false;

        if (getIntent().hasExtra("")) {
            msg = getIntent().getExtras().getString("");
            loadingFragment.setMessage(msg);
        }

        loaderReceiver = new LoaderReceiver();
        registerLoaderReceiver();
        refreshToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoaderReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaderReceiver == null) {
            loaderReceiver = new LoaderReceiver();
            registerLoaderReceiver();
        }
    }

    @Override
    public Fragment createContentFragment() {
        return loadingFragment;
    }

    @Override
    public void onBackPressed() {
    }

    public void registerLoaderReceiver() {
        registerReceiver(loaderReceiver, INTENT_FILTER);
    }

    public void unregisterLoaderReceiver() {
        unregisterReceiver(loaderReceiver);
    }
}
