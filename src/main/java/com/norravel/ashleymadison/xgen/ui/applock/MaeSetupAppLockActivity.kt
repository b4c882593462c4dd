package com.norravel.ashleymadison.xgen.ui.applock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.norravel.ashleymadison.xgen.ui.applock.MaeSetupAppLockCallback
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import app.ui.common.overrideTransition
import app.core.PinLockManager
import org.koin.android.ext.android.inject
import app.session2.LogoutManager

/**
 * Hosts the PIN fragment that turns the app lock on or off: DISABLE when a PIN already exists,
 * ENABLE otherwise. Outcomes arrive through the MaeSetupAppLockCallback methods. During onboarding
 * they continue to MainActivity; otherwise they hand a result back to the caller. onError
 * broadcasts FINISH_ALL_ACTIVITIES and cleans the token on the server and the device.
 */
class MaeSetupAppLockActivity : BaseActivity(), MaeSetupAppLockCallback {

    private val logoutManager: LogoutManager by inject()
    private val lockManager: PinLockManager by inject()

    /**
     * Read from the launching intent; it decides whether a finished setup opens MainActivity or
     * just returns a result.
     */
    private var fromOnBoarding: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mae_activity_setup_app_lock)

        fromOnBoarding = intent.getBooleanExtra(FROM_ON_BOARDING_KEY, false)

        // After a recreation the fragment manager restores the existing fragment, so adding
        // another would stack a second PIN screen.
        if (savedInstanceState == null) {
            val pinAction = if (lockManager.hasPinSet())
                AppLockPinFragment.PinAction.DISABLE
            else
                AppLockPinFragment.PinAction.ENABLE

            supportFragmentManager.beginTransaction()
                .add(R.id.content, AppLockPinFragment.newInstance(pinAction))
                .commit()
        }

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    overrideExitAnimation()
                    // The callback is disabled before re-dispatching; otherwise the dispatcher
                    // would call this same handler again instead of the default back handling.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            })
    }

    private fun overrideExitAnimation() {
        overrideTransition(R.anim.no_animation, R.anim.slide_out_bottom, 1)
    }

    override fun onLoad() {
        // From onboarding no caller waits for a result, so the main screen is opened instead.
        if (fromOnBoarding) {
            openMainScreen()
        } else {
            setResult(RESULT_OK)
        }
        finish()
    }

    override fun onError() {
        localBroadcastManager.sendBroadcast(Intent("FINISH_ALL_ACTIVITIES"))
        logoutManager.cleanTokenInServerAndInDevice()
        finish()
    }

    /**
     * Both branches finish, but only the non-onboarding one reports RESULT_CANCELED to the caller
     * and plays the slide-out exit.
     */
    override fun onRetry() {
        if (fromOnBoarding) {
            openMainScreen()
            finish()
        } else {
            setResult(RESULT_CANCELED)
            finish()
            overrideExitAnimation()
        }
    }

    private fun openMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        // The flag is passed on so MainActivity also knows it was reached from onboarding.
        intent.putExtra(FROM_ON_BOARDING_KEY, fromOnBoarding)
        startActivity(intent)
    }

    companion object {

        const val FROM_ON_BOARDING_KEY = "from_on_boarding"

        fun newIntent(activity: Activity, fromOnBoarding: Boolean): Intent {
            val intent = Intent(activity, MaeSetupAppLockActivity::class.java)
            // CLEAR_TOP brings back an existing instance of this activity from the task instead of
            // stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(FROM_ON_BOARDING_KEY, fromOnBoarding)
            return intent
        }
    }
}
