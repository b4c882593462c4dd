/*
 * Decides whether the analytics consent popup is shown and records the user's answer in
 * preferences.
 */
package app.core

import app.netcheck.RemoteConfigManager
import app.prefs.AppPreferences

/**
 * Manages consent state for analytics tracking.
 */
class AnalyticsConsentManager(
    private val appPreferences: AppPreferences,
    private val remoteConfigManager: RemoteConfigManager,
) {
    fun setConsentAccepted(accepted: Boolean) {
        appPreferences.putBoolean("analyticsConsentAccepted", accepted)
        markConsentActioned()
    }

    /**
     * True only while no answer has been recorded and the remote flag is on; any call to
     * setConsentAccepted, with true or false, stops the popup for good.
     */
    fun shouldShowConsentPopup(): Boolean =
        !appPreferences.getBoolean("analyticsConsentACTIONED", false) &&
            remoteConfigManager.getFlag("AndroidTrackingPopupEnabled")

    private fun markConsentActioned() =
        appPreferences.putBoolean("analyticsConsentACTIONED", true)
}
