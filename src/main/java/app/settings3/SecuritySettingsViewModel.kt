/*
 * Gives the security settings screen its state by querying the PIN lock manager and app
 * preferences on every call, so each result reflects what is stored at that moment.
 */
package app.settings3

import app.core.PinLockManager
import app.prefs.AppPreferences
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod
import kotlinx.coroutines.CoroutineDispatcher

class SecuritySettingsViewModel(private val appLockManager: PinLockManager,
                                private val amPreferences: AppPreferences,
                                coroutineDispatcher: CoroutineDispatcher)
    : BaseViewModel(coroutineDispatcher) {

    /**
     * Converts the stored method key into a TwoFactorMethod through fromKey.
     */
    fun getTwoFactorMethod() = TwoFactorMethod.Companion.fromKey(amPreferences.getTwoFactorMethod())

    fun canUseBiometrics(): Boolean {
        return appLockManager.canUseBiometrics()
    }

    /**
     * App lock counts as enabled exactly when a PIN is set.
     */
    fun isAppLockEnabled(): Boolean {
        return appLockManager.hasPinSet()
    }

    fun isTwoFactorAvailable(): Boolean {
        return amPreferences.isTwoFactorBetaUser()
    }

    fun isTwoFactorEnabled(): Boolean {
        return amPreferences.isTwoFactorEnabled()
    }
}
