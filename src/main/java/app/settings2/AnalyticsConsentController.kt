/*
 * Applies the user's analytics consent choice by storing it in the consent manager and passing the
 * same value to the analytics manager.
 */
package app.settings2

import app.analytics.AnalyticsManager
import app.core.AnalyticsConsentManager
import app.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher

class AnalyticsConsentController(
    private val analyticsConsentManager: AnalyticsConsentManager,
    private val analytics: AnalyticsManager,
    dispatcher: CoroutineDispatcher,
) : BaseViewModel(dispatcher) {
    fun setConsent(consent: Boolean) {
        analyticsConsentManager.setConsentAccepted(consent)
        analytics.setAnalyticsConsent(consent)
    }
}
