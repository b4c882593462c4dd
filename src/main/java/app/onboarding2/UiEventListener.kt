/*
 * Callbacks a step screen uses to report dismissal, value changes, logging and tooltips. logEvent
 * and showTooltip do nothing by default.
 */
package app.onboarding2

import android.view.View

interface UiEventListener {
    fun onDismiss()
    fun logEvent(dynatraceActionName: String, details: String? = null) {}
    fun onValueSet(fragmentId: String, value: String, goToNextStep: Boolean = true)
    fun onValueReset(fragmentId: String, value: String, goToLastStep: Boolean)
    fun showTooltip(anchorView: View, text: String) {}
}
