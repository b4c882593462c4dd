package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import androidx.activity.OnBackPressedCallback
import util.ActivityTransitions

// Plays the closing transition, then disables itself so the dispatcher handles the back press normally.
class BackPressedCallback(enabled: Boolean, private val activity: NewSearchFiltersActivity) : OnBackPressedCallback(enabled) {
    /**
     * Disable before re-dispatching; an enabled callback would receive the press again and loop.
     */
    override fun handleOnBackPressed() = ActivityTransitions.overrideTransition(activity, 2130772059, 2130772060, 1).let {
        this.setEnabled(false)
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
