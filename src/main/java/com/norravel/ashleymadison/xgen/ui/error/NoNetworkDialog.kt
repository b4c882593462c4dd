/*
 * Shows a full-screen dialog that can't be cancelled and stays up until a tap on its button or its
 * layout finds internet access through NetworkMonitor, which dismisses it. The view is inflated in
 * onCreateView and wired in onViewCreated, which also starts the icon's frame animation half a
 * second later.
 */
package com.norravel.ashleymadison.xgen.ui.error

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.norravel.ashleymadison.xgen.R
import app.binding.ButtonPanelBinding
import app.netcheck.NetworkMonitor
import tracing.ClickTracer

class NoNetworkDialog : DialogFragment() {
    private lateinit var binding: ButtonPanelBinding
    private lateinit var frameAnimation: AnimationDrawable

    /**
     * While offline this does nothing, so repeated taps leave the dialog in place until a check
     * succeeds.
     */
    private fun checkConnection() {
        if (NetworkMonitor.hasInternet()) {
            this.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_xGen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches can't close it, so only checkConnection can dismiss it.
        isCancelable = false

        // The cast throws if the icon's background in the layout isn't an AnimationDrawable.
        frameAnimation = binding.icon.background as AnimationDrawable
        Handler(Looper.getMainLooper()).postDelayed({
            frameAnimation.start()
        }, 500)

        binding.button.setOnClickListener {
            ClickTracer.enter(it)
            try {
                checkConnection()
            } finally {
                ClickTracer.exit()
            }
        }

        binding.relativeLayout.setOnClickListener {
            ClickTracer.enter(it)
            try {
                checkConnection()
            } finally {
                ClickTracer.exit()
            }
        }
    }

    companion object
}
