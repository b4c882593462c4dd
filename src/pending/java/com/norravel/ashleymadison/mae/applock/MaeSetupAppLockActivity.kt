/*
 * Hosts the screen for turning app lock on or off. On first creation it shows AppLockFragment in
 * DISABLE mode when fingerprint is already enabled and in ENABLE mode otherwise. The
 * from_on_boarding extra, read in onCreate into fromOnBoarding, decides how setup ends: during
 * onboarding, both finishing and cancelling open the main activity and pass the flag on. Otherwise
 * the caller gets RESULT_OK or RESULT_CANCELED. Cancelling outside onboarding and the back button
 * also play a slide-right exit animation.
 */
package com.norravel.ashleymadison.mae.applock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.norravel.ashleymadison.mae.MaeMainActivity
import com.norravel.ashleymadison.xgen.ui.AMActivity
import com.ashleymadison.mobile.R
import unnamed.FingerprintProvider
import unnamed.SetupCallback

class MaeSetupAppLockActivity : AMActivity(), SetupCallback {

    /**
     * Stays false until onCreate reads the extra, so the setup callbacks rely on onCreate having
     * run first.
     */
    private var fromOnBoarding = false

    companion object {

        @JvmStatic
        fun createSetupIntent(activity: Activity, fromOnBoarding: Boolean): Intent {
            val intent = Intent(activity, MaeSetupAppLockActivity::class.java)
            // CLEAR_TOP: if this activity is already in the task, the activities above it are
            // closed instead of a second copy being stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("from_on_boarding", fromOnBoarding)
            return intent
        }
    }

    /**
     * Example: with fromOnBoarding true, the main activity starts and no result is set; with
     * false, the caller receives RESULT_OK. Both paths then finish.
     */
    override fun onSetupFinished() {
        if (fromOnBoarding) {
            openMainActivity()
        } else {
            setResult(Activity.RESULT_OK)
        }

        finish()
    }

    override fun onSetupCancelled() {
        if (fromOnBoarding) {
            openMainActivity()
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
            // Called right after finish so the slide animation applies to this closing transition.
            applyExitTransition()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        applyExitTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mae_setup_app_lock_activity)

        // A missing extra yields false, which selects the plain result-returning behaviour.
        fromOnBoarding = intent.getBooleanExtra("from_on_boarding", false)

        if (savedInstanceState == null) {
            val fingerPrintManager = FingerprintProvider.get()
            // Offers the opposite of the current state: already enabled leads to DISABLE mode, and
            // otherwise to ENABLE.
            val fragment = if (fingerPrintManager.isFingerprintEnabled()) {
                AppLockFragment.newInstance(AppLockFragment.Mode.DISABLE)
            } else {
                AppLockFragment.newInstance(AppLockFragment.Mode.ENABLE)
            }

            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragmentContainer, fragment)
                .commit()
        }

    }

    fun applyExitTransition() {
        overridePendingTransition(
            R.anim.fragment_slide_right_enter,
            R.anim.fragment_slide_right_exit
        )
    }

    fun openMainActivity() {
        val intent = Intent(this, MaeMainActivity::class.java)
        // Forwards the onboarding flag to the main activity under the same extra key.
        intent.putExtra("from_on_boarding", fromOnBoarding)
        startActivity(intent)
    }
}
