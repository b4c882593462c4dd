package com.norravel.ashleymadison.xgen.ui.discover

import androidx.activity.OnBackPressedCallback
import app.ui.common.overrideTransition
import com.norravel.ashleymadison.xgen.R

class BackPressCallback(enabled: Boolean, private val activity: SearchFiltersActivity) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        activity.overrideTransition(R.anim.slide_in_left, R.anim.slide_out_right, 1)
        // Disable this callback so the dispatcher falls through to the default back handling
        isEnabled = false
        // Runs only after disabling; while still enabled the dispatcher would call this handler
        // again endlessly.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
