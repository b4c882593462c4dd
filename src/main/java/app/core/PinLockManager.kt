/*
 * Keeps PIN lock state in AppPreferences, namely the stored PIN, a count of failed entries and
 * whether fingerprint unlock is enabled, and checks whether the device can run a strong biometric
 * prompt. A PIN counts as set whenever the stored string is non-empty, so resetPinLock, which
 * clears the PIN, zeroes the counter and turns fingerprint setup off, returns the lock to its
 * unset state.
 */
package app.core

import android.app.KeyguardManager
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.prefs.AppPreferences

/**
 * Manages PIN and biometric authentication state.
 * Handles biometric prompt display, PIN storage and failed attempt tracking.
 */
class PinLockManager(
    private val appPreferences: AppPreferences,
    private val biometricManager: BiometricManager,
    private val keyguardManager: KeyguardManager?,
    private val sdkVersion: Int,
) {
    /**
     * Confirmation is not required, so a recognised biometric completes authentication without an
     * extra tap; results go to the callbacks already attached to the given prompt.
     */
    fun showBiometricPrompt(biometricPrompt: BiometricPrompt, title: String, negativeButtonText: String) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(negativeButtonText)
            .setConfirmationRequired(false)
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    fun hasPinSet(): Boolean = lockPassword.length > 0

    /**
     * All three must hold: API level 23 (M) or higher, strong biometrics available and enrolled,
     * and a secure keyguard; a null keyguardManager yields false.
     */
    fun canUseBiometrics(): Boolean {
        val version = sdkVersion
        val hasApi = version >= Build.VERSION_CODES.M
        val canAuth = biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG,
        ) == BiometricManager.BIOMETRIC_SUCCESS
        val keyguard = keyguardManager != null && keyguardManager.isKeyguardSecure
        return hasApi && canAuth && keyguard
    }

    // -- Attempt tracking --

    val failedPinAttempts: Int
        get() = appPreferences.getInt("numberOfFailedTryPinCode", 0)

    /**
     * Reads the stored count and writes it back plus one, so 2 becomes 3.
     */
    fun incrementFailedPinAttempts() =
        appPreferences.putInt("numberOfFailedTryPinCode", failedPinAttempts + 1)

    fun resetFailedPinAttempts() =
        appPreferences.putInt("numberOfFailedTryPinCode", 0)

    // -- PIN storage --

    val lockPassword: String
        get() = appPreferences.getString("lockPassword")

    fun setLockPassword(pinCode: String) =
        appPreferences.putString("lockPassword", pinCode)

    fun resetPinLock() {
        setLockPassword("")
        resetFailedPinAttempts()
        setFingerprintSetup(false)
    }

    // -- Fingerprint setup --

    val isFingerprintSetup: Boolean
        get() = appPreferences.getBoolean("fingerPrintSetup")

    fun setFingerprintSetup(enabled: Boolean) =
        appPreferences.putBoolean("fingerPrintSetup", enabled)
}
