/*
 * Runs a one-time Google Play age signals check when the remote flag androidPlayAgeSignalsEnabled
 * is on, and reports the outcome as an analytics event. check only starts the asynchronous
 * request. The result arrives later in handleAgeSignalsResult, which maps the user status to at
 * most one event and then records playAgeSignalsChecked in preferences, so later calls skip the
 * request. A failed request tracks a failure event and leaves the preference unset, so the check
 * runs again on the next call.
 */
package app.core

import app.analytics.AnalyticsManager
import android.content.Context
import app.netcheck.RemoteConfigManager
import app.prefs.AppPreferences
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult

class PlayAgeSignalsChecker(
    private val analyticsManager: AnalyticsManager,
    private val sessionPreferences: AppPreferences,
    private val remoteConfigManager: RemoteConfigManager,
    private val context: Context,
) {

    suspend fun check() {
        if (remoteConfigManager.getFlag("androidPlayAgeSignalsEnabled") &&
            !sessionPreferences.getBoolean("playAgeSignalsChecked", false)
        ) {
            val ageSignalsManager = AgeSignalsManagerFactory.create(context)
            val ageSignalsRequest = AgeSignalsRequest.builder().build()
            ageSignalsManager
                .checkAgeSignals(ageSignalsRequest)
                .addOnSuccessListener { result: AgeSignalsResult ->
                    handleAgeSignalsResult(result)
                }
                .addOnFailureListener { exception: Exception ->
                    logFailure()
                }
        }
    }

    private fun handleAgeSignalsResult(result: AgeSignalsResult) {
        // A status code not listed here tracks no event, but the checked preference is still set.
        when (result.userStatus()) {
            0 -> logVerified()
            1, 2, 3 -> logNotVerified()
            4 -> logUnknown()
            null -> logNull()
        }
        sessionPreferences.putBoolean(
            "playAgeSignalsChecked",
            true
        )
    }

    private fun logFailure() {
        analyticsManager.trackEvent("ANDROID_PLAY_AGE_SIGNALS_FAILURE")
    }

    private fun logNull() {
        analyticsManager.trackEvent("ANDROID_PLAY_AGE_SIGNALS_NULL")
    }

    private fun logUnknown() {
        analyticsManager.trackEvent("ANDROID_PLAY_AGE_SIGNALS_UNKNOWN")
    }

    private fun logNotVerified() {
        analyticsManager.trackEvent("ANDROID_PLAY_AGE_SIGNALS_NOT_VERIFIED")
    }

    private fun logVerified() {
        analyticsManager.trackEvent("ANDROID_PLAY_AGE_SIGNALS_VERIFIED")
    }
}
