/*
 * Shows a help bottom sheet inside a given content view, inflating its layout into that view on
 * first use. show runs one-time wiring through setupSheet, then fills the pager, dots, title and
 * buttons from the view model and step style, and expands the sheet after a short delay. The
 * buttons hide the sheet through dismiss, which runs its callback once the sheet reaches the
 * hidden state. The isOpen flag drives refreshOverlay, which registers or clears a back-press
 * handler for the root view.
 */
package app.veldatra

import backpress.BackPressHelper
import databinding.SheetBinding
import styling.ButtonStyler
import styling.StepStyler
import styling.TextStyleApplier
import styling.TextStyleProperty
import tracing.ClickTracer
import ui.BottomSheetHelper
import ui.InsetsListenerHelper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles

internal class HelpBottomSheetView(
    private val contentView: ViewGroup,
) {
    /**
     * Inflated into contentView and attached to it. dismiss checks isInitialized first, so
     * dismissing before any show inflates nothing.
     */
    private val bindingLazy = lazy { SheetBinding.inflate(LayoutInflater.from(contentView.context), contentView, true) }
    private val binding: SheetBinding
        get() = bindingLazy.value
    /**
     * Makes setupSheet act once per instance, so the onDismissed given to the first show stays in
     * effect for all later shows.
     */
    private var isSetUp = false
    private var isOpen = false
        set(value) {
            field = value
            refreshOverlay()
        }

    fun show(
        stepStyle: StepStyles.UiStepStyle?,
        viewModel: HelpBottomSheetViewModel,
        onDismissed: () -> Unit,
        onLaunchAction: (() -> Unit)?,
        onSecondaryLaunchAction: (() -> Unit)?,
    ) {
        // Runs only on the first show; launch callbacks are rewired below on every show.
        setupSheet(onDismissed, onLaunchAction, onSecondaryLaunchAction)
        // Through the setter this registers the back-press handler; the binding is already
        // inflated by setupSheet.
        isOpen = true

        // A new adapter on each show replaces any tips from an earlier show.
        val adapter = TipsPagerAdapter(
            componentStyle = viewModel.componentStyle,
        )
        adapter.submitTips(viewModel.tips)
        binding.viewPager.adapter = adapter

        binding.dotsIndicator.apply {
            // Dots appear only when there is more than one tip; with one or zero tips they are
            // hidden.
            if (adapter.itemCount > 1) {
                isVisible = true
            } else {
                isGone = true
            }

            // The stroke color marks the selected dot and the fill color marks the rest.
            stepStyle?.strokeColorValue?.let { setSelectedDotColor(it.toInt()) }
            stepStyle?.fillColorValue?.let { setDotsColor(it.toInt()) }
            setViewPager(binding.viewPager)
        }

        // A null title keeps whatever text the view already has; the button texts below follow the
        // same rule.
        viewModel.title?.also { binding.title.text = it }

        stepStyle?.run {
            titleStyle?.base?.base?.let {
                TextStyleApplier.apply(
                    binding.title, it,
                    setOf(TextStyleProperty.Margin, TextStyleProperty.LineHeight),
                )
            }
        }

        // The listener is rewired on every show, so the current callback replaces the one set in
        // setupSheet.
        if (onLaunchAction != null) {
            viewModel.buttonText?.also { binding.actionButton.text = it }
            viewModel.componentStyle?.launchButtonStyle?.apply {
                ButtonStyler.style(binding.actionButton, this, isInBottomSheet = true)
            }
            binding.actionButton.setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                try {
                    // onLaunchAction runs only after the sheet reaches the hidden state, not at
                    // click time.
                    dismiss { onLaunchAction() }
                } finally {
                    ClickTracer.onClickExit()
                }
            }
            binding.actionButton.isVisible = true
        } else {
            binding.actionButton.isGone = true
        }

        // The secondary button needs both a callback and a component name; if either is null, it
        // is hidden.
        if (onSecondaryLaunchAction != null && viewModel.secondaryButtonActionComponentName != null) {
            viewModel.secondaryButtonText?.also { binding.secondaryActionButton.text = it }
            viewModel.componentStyle?.secondaryButtonStyle?.apply {
                ButtonStyler.style(binding.secondaryActionButton, this, isInBottomSheet = true)
            }
            binding.secondaryActionButton.setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                try {
                    dismiss { onSecondaryLaunchAction() }
                } finally {
                    ClickTracer.onClickExit()
                }
            }

            binding.secondaryActionButton.isVisible = true
        } else {
            binding.secondaryActionButton.isGone = true
        }

        binding.closeButton.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                dismiss()
            } finally {
                ClickTracer.onClickExit()
            }
        }

        StepStyler.style(binding.bottomSheetContent, stepStyle, isInBottomSheet = true)
        // The bottom spacer takes the height of the bottom inset, read while ignoring visibility.
        InsetsListenerHelper.setOnApplyInsetsListener(binding.bottomInset) { windowInsetsCompat ->
            val insets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.i())
            binding.bottomInset.updateLayoutParams {
                height = insets.bottom
            }
        }
        // The expand request runs 100 ms later on the root view's queue rather than inside show.
        binding.root.postDelayed({
            val behavior = BottomSheetBehavior.from(binding.bottomSheet)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }, 100)
    }

    private fun setupSheet(
        onDismissed: () -> Unit,
        onLaunchAction: (() -> Unit)?,
        onSecondaryLaunchAction: (() -> Unit)?,
    ) {
        if (isSetUp) return
        isSetUp = true

        val behavior = BottomSheetBehavior.from(binding.bottomSheet)
        // Must be hideable so that the STATE_HIDDEN requests from dismiss, the dismiss view and
        // back press can take effect.
        behavior.isHideable = true
        BottomSheetHelper.setup(
            behavior,
            {
                // Through the setter this also clears the back-press handler.
                isOpen = false
                onDismissed()
            },
            binding.bottomSheet,
            binding.bottomSheetContent,
            binding.dismissView,
        )

        if (onLaunchAction != null) {
            binding.actionButton.setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                try {
                    dismiss { onLaunchAction() }
                } finally {
                    ClickTracer.onClickExit()
                }
            }
        }

        if (onSecondaryLaunchAction != null) {
            binding.secondaryActionButton.setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                try {
                    dismiss { onSecondaryLaunchAction() }
                } finally {
                    ClickTracer.onClickExit()
                }
            }
        }

        // A tap outside the content hides the sheet directly, without any onClose callback.
        binding.dismissView.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    /**
     * Returns true only when it asked a visible sheet to hide, and false if nothing was inflated
     * or the sheet was already hidden. A null onClose skips the callback.
     */
    fun dismiss(
        onClose: (() -> Unit)? = { },
    ): Boolean {
        //no view initialized to dismiss
        if (bindingLazy.isInitialized().not()) return false

        val behavior = BottomSheetBehavior.from(binding.bottomSheet)
        // The callback is added only if a hide is still to come. It removes itself after the first
        // hidden state, so each call runs its onClose once.
        if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) onClose?.also {
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        onClose()
                        behavior.removeBottomSheetCallback(this)
                    }
                }
            })
        }

        return if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
            true
        } else {
            false
        }
    }

    fun refreshOverlay() {
        val view = binding ?: return
        if (isOpen) {
            // A back press hides the sheet and then clears its own registration.
            BackPressHelper.register(view.root) {
                val behavior = BottomSheetBehavior.from(view.bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
                BackPressHelper.register(view.root, null)
            }
        } else {
            BackPressHelper.register(view.root, null)
        }
    }
}
