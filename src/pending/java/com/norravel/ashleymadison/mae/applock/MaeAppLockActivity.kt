/*
 * Full-screen lock gate that keeps the user here until they unlock or choose to exit. On a fresh
 * start it shows a fingerprint fragment when the device reports fingerprint use is possible, and
 * otherwise an AppLockFragment in UNLOCK mode. The fingerprint path can later switch to that same
 * unlock fragment through showUnlockFragment. The AppLockCallback methods drive the rest of the
 * flow: a successful unlock returns RESULT_OK to the caller, while finishAllAndExit broadcasts a
 * finish-all action, clears the session and closes this screen.
 */
package com.norravel.ashleymadison.mae.applock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.norravel.ashleymadison.xgen.ui.AMActivity
import com.ashleymadison.mobile.R
import unnamed.AppLockCallback
import unnamed.FingerprintFragment
import unnamed.FingerprintProvider
import unnamed.SessionCleaner

class MaeAppLockActivity : AMActivity(), AppLockCallback {

    companion object {
        /**
         * Builds the launch intent with the transition animation suppressed, so the lock screen
         * appears without animating in.
         */
        @JvmStatic
        fun createLaunchIntent(context: Context): Intent {
            val intent = Intent(context, MaeAppLockActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mae_app_lock_activity)
        // Passes false to the inherited app-lock check switch, since this screen is the lock
        // itself.
        setAppLockCheckEnabled(false)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a duplicate in the container.
        if (savedInstanceState == null) {
            val fingerPrintManager = FingerprintProvider.get()
            val fragment: Fragment = if (fingerPrintManager.canUseFingerprint()) {
                FingerprintFragment.newInstance()
            } else {
                AppLockFragment.newInstance(AppLockFragment.Mode.UNLOCK)
            }
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragmentContainer, fragment)
                .commit()
        }
    }

    /**
     * Uses replace rather than add, so the current fragment, such as the fingerprint one, is
     * removed from the container instead of being overlapped.
     */
    override fun showUnlockFragment() {
        val fragment = AppLockFragment.newInstance(AppLockFragment.Mode.UNLOCK)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    /**
     * Not calling super keeps the back button from dismissing the lock; leaving goes through
     * onUnlockSucceeded or finishAllAndExit.
     */
    override fun onBackPressed() {
        // do nothing
    }

    override fun onUnlockSucceeded() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun finishAllAndExit() {
        // Other screens listening for this action can close themselves, then the session is
        // cleared before this screen finishes.
        sendBroadcast(Intent("FINISH_ALL_ACTIVITIES"))
        SessionCleaner().clear()
        finish()
    }
}
