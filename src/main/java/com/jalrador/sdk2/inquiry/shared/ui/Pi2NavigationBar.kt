/*
 * A horizontal bar of three buttons whose visibility, enabled state and click handlers are all set
 * by setState from a NavigationState.
 */
package com.jalrador.sdk2.inquiry.shared.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.jalrador.sdk2.inquiry.R
import navigation.NavigationState

/** The SDK's top bar: back on the left, help and cancel on the right, as the state says. */
class Pi2NavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    val backButton = Button(context).apply { setText(R.string.pi2_navigation_back) }
    val helpButton = Button(context).apply { setText(R.string.pi2_navigation_help) }
    val cancelButton = Button(context).apply { setText(R.string.pi2_navigation_cancel) }

    init {
        orientation = HORIZONTAL
        addView(backButton)
        // A zero-width spacer with weight 1 takes the free width, pushing help and cancel to the
        // right end.
        addView(View(context), LayoutParams(0, 0, 1f))
        addView(helpButton)
        addView(cancelButton)
    }

    /**
     * Back and cancel turn INVISIBLE, so they keep their space and the layout does not shift,
     * while help turns GONE so cancel moves into its place; the listeners are replaced on each
     * call, so clicks run the latest lambdas.
     */
    fun setState(state: NavigationState, back: () -> Unit, cancel: () -> Unit, launchHelp: () -> Unit) {
        visibility = if (state.showNavBar) View.VISIBLE else View.GONE
        backButton.visibility = if (state.showBackButton) View.VISIBLE else View.INVISIBLE
        cancelButton.visibility = if (state.showCancelButton) View.VISIBLE else View.INVISIBLE
        helpButton.visibility = if (state.showHelpButton) View.VISIBLE else View.GONE
        listOf(backButton, cancelButton, helpButton).forEach { it.isEnabled = state.isNavigationEnabled }
        backButton.setOnClickListener { back() }
        cancelButton.setOnClickListener { cancel() }
        helpButton.setOnClickListener { launchHelp() }
    }
}
