package com.norravel.ashleymadison.xgen.ui.discover

import androidx.activity.OnBackPressedCallback
import app.ui.common.overrideTransition

class BackPressCallback(enabled: Boolean, private val activity: SearchFiltersActivity) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        activity.overrideTransition(2130772059, 2130772060, 1)
        // Disable this callback so the dispatcher falls through to the default back handling
        isEnabled = false
        // Runs only after disabling; while still enabled the dispatcher would call this handler
        // again endlessly.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
