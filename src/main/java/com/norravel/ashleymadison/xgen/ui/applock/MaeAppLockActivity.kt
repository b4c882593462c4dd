/*
 * Lock screen that must be passed before the app can be used. It shows a biometric prompt when a
 * fingerprint is set up and biometrics are usable, and otherwise shows the PIN fragment in UNLOCK
 * mode. A biometric success calls onConfirm, the MaeAppLockCallback method that returns RESULT_OK
 * to the caller. The prompt's passcode button falls back to the PIN fragment, while any other
 * biometric error broadcasts FINISH_ALL_ACTIVITIES and closes. Back presses are swallowed for the
 * whole life of the screen.
 */
package com.norravel.ashleymadison.xgen.ui.applock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravel.ashleymadison.xgen.ui.applock.MaeAppLockCallback
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import app.core.PinLockManager
import org.koin.android.ext.android.inject
import app.session2.LogoutManager

class MaeAppLockActivity : BaseActivity(), MaeAppLockCallback {

    private val lockManager: PinLockManager by inject()
    private val logoutManager: LogoutManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mae_activity_with_fragment)

        // appLockEnabled comes from BaseActivity and is switched off here, since this screen is
        // itself the unlock step.
        appLockEnabled = false

        // Both conditions must hold; if either is false, the PIN fragment is shown at once and no
        // prompt is created.
        if (lockManager.isFingerprintSetup && lockManager.canUseBiometrics())
            startBiometricPrompt()
        else
            showUnlockFragment()

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back navigation is blocked while the app is locked
                }
            })
    }


    private fun startBiometricPrompt() {
        // The main executor delivers the callbacks on the UI thread, where fragment transactions
        // and finish() may run.
        val executor = ContextCompat.getMainExecutor(this)
        val biometricPrompt = BiometricPrompt(this, executor, authCallback)
        lockManager.showBiometricPrompt(
            biometricPrompt,
            getString(R.string.fast_login_face_id_title),
            getString(R.string.fast_login_face_id_use_passcode_button_text)
        )
    }

    /**
     * As a property initialiser this callback is built when the activity is constructed, so it
     * already exists when onCreate calls startBiometricPrompt.
     */
    private val authCallback: BiometricPrompt.AuthenticationCallback =
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // Only the negative button keeps the user on this screen. Any other error, such as
                // a cancel or a lockout, finishes without setting a result, so the caller sees the
                // default RESULT_CANCELED.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON)
                    showUnlockFragment()
                else {
                    val intent = Intent("FINISH_ALL_ACTIVITIES")
                    LocalBroadcastManager.getInstance(this@MaeAppLockActivity)
                        .sendBroadcast(intent)
                    finish()
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onConfirm()
            }
        }

    private fun showUnlockFragment() {
        // replace clears whatever the container already holds. commitAllowingStateLoss lets the
        // switch run from the biometric callback even after the state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, AppLockPinFragment.newInstance(AppLockPinFragment.PinAction.UNLOCK))
            .commitAllowingStateLoss()
    }

    override fun onConfirm() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDismiss() {
        // Clears the token on the server and the device, but does not finish this activity.
        logoutManager.cleanTokenInServerAndInDevice()
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, MaeAppLockActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
    }
}
