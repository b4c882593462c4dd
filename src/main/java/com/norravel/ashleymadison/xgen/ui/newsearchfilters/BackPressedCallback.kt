package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import androidx.activity.OnBackPressedCallback
import app.ui.common.overrideTransition
import com.norravel.ashleymadison.xgen.R

// Plays the closing transition, then disables itself so the dispatcher handles the back press normally.
class BackPressedCallback(enabled: Boolean, private val activity: NewSearchFiltersActivity) : OnBackPressedCallback(enabled) {
    /**
     * Disable before re-dispatching; an enabled callback would receive the press again and loop.
     */
    override fun handleOnBackPressed() = activity.overrideTransition(R.anim.slide_in_left, R.anim.slide_out_right, 1).let {
        this.isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
