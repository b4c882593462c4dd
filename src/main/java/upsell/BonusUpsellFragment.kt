/*
 * Shows a dialog that cannot be cancelled and offers a bonus upgrade, with a countdown inside its
 * message text. While resumed, it listens on the local broadcast bus for timer tick and finish
 * actions and passes each intent to the view model. It then renders the timerText and navigation
 * values that the view model emits. Button taps also go through the view model, so every exit
 * arrives at onNavigationUpdated, which either starts the home activity for the current profile or
 * just closes the dialog.
 */
package upsell

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.DialogButtonsBinding
import app.ui.common.observeNonNull
import app.core.AMUtils
import com.norravel.ashleymadison.xgen.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.lazy

class BonusUpsellFragment : DialogFragment() {
    private val viewModel by viewModel<BonusUpsellViewModel>()
    private lateinit var binding: DialogButtonsBinding

    /**
     * Built on first access in onResume, and lazy keeps this one filter instance for every later
     * re-registration.
     */
    private val timerFilter by lazy { createTimerFilter() }
    /**
     * Registered only between onResume and onPause, so ticks sent while paused are lost; the next
     * tick after resuming brings the text up to date.
     */
    private val timerReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = viewModel.handleIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogButtonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Must mirror the registration in onResume so the receiver is never registered twice or
        // left attached after the view stops.
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(timerReceiver)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(timerReceiver, timerFilter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false

        // Placeholder countdown shown until the first tick makes timerText emit.
        binding.message.text = getString(
            R.string.bonus_upsell_message,
            "09:59"
        )

        binding.positiveButton.setOnClickListener(this::onUpgradeClick)
        binding.negativeButton.contentDescription = "Close Bonus Upsell Modal Button"
        binding.negativeButton.setOnClickListener(this::onDismissClick)

        observeNonNull(viewModel.timerText, ::onUpsellTimerUpdated)
        observeNonNull(viewModel.navigation, ::onNavigationUpdated)
    }

    private fun onDismissClick(@Suppress("UNUSED_PARAMETER") ignored: View) {
        viewModel.dismiss()
        // Other local listeners are told of the dismissal here, while the dialog itself closes
        // only when the Dismissed navigation comes back through onNavigationUpdated.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
            Intent("bonus_upsell_dismissed")
        )
    }

    private fun onUpgradeClick(@Suppress("UNUSED_PARAMETER") ignored: View) {
        viewModel.openProfile()
    }

    private fun onNavigationUpdated(navigation: BonusUpsellNavigation?) {
        navigation ?: return
        when (navigation) {
            BonusUpsellNavigation.OpenProfile -> {
                // The target activity is chosen from the profile the repository holds at tap time,
                // read through viewModel.profile, which may be null.
                val intent = Intent(requireActivity(), AMUtils.resolveHomeActivity(viewModel.profile))
                startActivity(intent)
                dismiss()
            }
            // Reached both from the close button and from the timer's finish broadcast.
            BonusUpsellNavigation.Dismissed -> dismiss()
        }
    }

    private fun onUpsellTimerUpdated(timerText: String?) {
        timerText ?: return // no text set yet, leave default value
        binding.message.text = getString(R.string.bonus_upsell_message, timerText)
    }

    companion object {
        private fun createTimerFilter() = IntentFilter().apply {
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST")
            addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST")
        }
    }
}
