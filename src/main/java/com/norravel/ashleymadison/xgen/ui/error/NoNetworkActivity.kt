/*
 * Shows a blocking screen while there is no connection and closes itself once connectivity
 * returns. onCreate inflates the layout and keeps the frame view's background animation. It then
 * hands the binding to a companion extension that schedules the animation start and wires both
 * buttons. Each click is wrapped in ClickTracer enter and exit calls and ends in
 * finishIfNetworkAvailable, so the screen closes only when NetworkMonitor reports internet.
 */
package com.norravel.ashleymadison.xgen.ui.error

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import app.binding.NoNetworkBinding
import app.netcheck.NetworkMonitor
import tracing.ClickTracer

class NoNetworkActivity : BaseActivity() {

    /**
     * Holds the frame view's background, which must be an AnimationDrawable or the cast in
     * onCreate throws ClassCastException.
     */
    private lateinit var frameAnimation: AnimationDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = NoNetworkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be assigned before binding.onCreate schedules startFrameAnimation, which reads this
        // field.
        frameAnimation = binding.frameView.background as AnimationDrawable

        binding.onCreate(this)
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {}

    /**
     * Retry and cancel both end here. With no internet the click does nothing and the activity
     * stays open.
     */
    private fun finishIfNetworkAvailable() {
        if (NetworkMonitor.hasInternet()) {
            finish()
        }
    }

    companion object {
        @JvmStatic
        private fun NoNetworkBinding.onCreate(activity: NoNetworkActivity) {
            // Starts the animation 500 ms after creation on the main thread. The posted lambda
            // keeps a reference to the activity, so it still runs if the activity finishes within
            // that delay.
            Handler(Looper.getMainLooper()).postDelayed({ startFrameAnimation(activity) }, 500)

            retryButton.setOnClickListener { onRetryClicked(activity, it) }
            cancelButton.setOnClickListener { onCancelClicked(activity, it) }
        }

        @JvmStatic
        private fun onRetryClicked(activity: NoNetworkActivity, view: View) {
            ClickTracer.onClickEnter(view)
            // The finally block makes onClickExit run even when the handler throws, so enter and
            // exit calls stay paired.
            try {
                retryConnectionCheck(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        @JvmStatic
        private fun onCancelClicked(activity: NoNetworkActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                cancelConnectionCheck(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        @JvmStatic
        private fun startFrameAnimation(activity: NoNetworkActivity) {
            activity.frameAnimation.start()
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun retryConnectionCheck(activity: NoNetworkActivity, view: View) {
            activity.finishIfNetworkAvailable()
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun cancelConnectionCheck(activity: NoNetworkActivity, view: View) {
            activity.finishIfNetworkAvailable()
        }
    }
}
