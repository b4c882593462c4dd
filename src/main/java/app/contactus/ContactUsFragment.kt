/*
 * Renders a contact screen with a collapsing toolbar and two tappable areas, and passes each tap
 * through ClickTracer to ContactUsViewModel. The view model answers by updating its phoneNumber
 * and callUsEnabled LiveData or by posting a one-shot navigation event. This fragment observes all
 * three and reacts: it fills and shows the phone footer, switches the call row on or off, opens
 * the dialer, or hands control to the host activity. Both bindings are assigned in onCreateView,
 * so onViewCreated and every handler depend on that call having run first.
 */
package app.contactus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsManager
import app.binding.AppBarBinding
import app.binding.CoordinatorScreenBinding2
import app.photos.listener.PhotoPickerListener
import tracing.ClickTracer
import font.TypefaceLoader
import app.ui.common.observeNonNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactUsFragment : Fragment() {

    /** Layout bindings */
    private lateinit var binding: CoordinatorScreenBinding2
    /**
     * Bound over the same root view as binding, so both bindings refer to one inflated view
     * hierarchy.
     */
    private lateinit var collapsingToolbarBinding: AppBarBinding

    /** Analytics tracker */
    private val analytics: AnalyticsManager by inject()

    /**
     * ViewModel to manage the screen.
     */
    private val viewModel by viewModel<ContactUsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the Up arrow press would never reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    /**
     * Inflates with attachToParent false because the fragment manager attaches the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = CoordinatorScreenBinding2.inflate(inflater, container, false).also {
        binding = it
        collapsingToolbarBinding = AppBarBinding.bind(it.root)
    }.root

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id comes from the Up arrow enabled in onViewCreated. Returning true consumes
        // the press, and any other item falls through to super.
        if (item.itemId == android.R.id.home) {
            viewModel.navigateBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sets up the click listeners, the toolbar and the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup screen links.
        binding.bottomSheet.setOnClickListener { handleOpenClick(it) }
        // While callUsEnabled is false this container is disabled, so taps on it never reach this
        // listener.
        binding.container.setOnClickListener { handleCallClick(it) }

        // Setup toolbar and navigation.
        (activity as AppCompatActivity).setSupportActionBar(collapsingToolbarBinding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The title is drawn by the collapsing toolbar instead, so the action bar's own copy
            // is hidden to avoid showing it twice.
            setDisplayShowTitleEnabled(false)
        }

        // Set custom font on toolbar title.
        collapsingToolbarBinding.collapsingToolbar.apply {
            // The collapsed and expanded states each get their own font, so the title changes
            // typeface as the bar collapses.
            setCollapsedTitleTypeface(TypefaceLoader.load(requireContext(), R.font.font_noto_sans_medium))
            setExpandedTitleTypeface(TypefaceLoader.load(requireContext(), R.font.font_bebas_neue))
            title = getString(R.string.phone_us)
        }

        // Observe changes.
        viewLifecycleOwner.observeNonNull(viewModel.phoneNumber, ::onPhoneNumberUpdated)
        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // view recreated from the back stack does not collect duplicate observers.
        viewLifecycleOwner.observeNonNull(viewModel.callUsEnabled, ::onCallUsIsEnabledUpdated)

        // Observe events.
        viewLifecycleOwner.observeNonNull(viewModel.navigation, ::onNavigationUpdated)
    }

    private fun handleOpenClick(view: View) {
        // Report the click to the tracker around the handler.
        ClickTracer.onClickEnter(view)
        // The finally block makes onClickExit run even when the handler throws, so every enter
        // call is paired with an exit call.
        try {
            openHelpScreen()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleCallClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            dialPhoneNumber()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun openHelpScreen() {
        viewModel.openNextScreen()
    }

    private fun dialPhoneNumber() {
        viewModel.dialPhoneNumber()
    }

    /**
     * A null value leaves the views untouched. For true, the row is enabled, the arrow is blue,
     * the phone footer is shown and the subtitle is hidden. For false, the arrow is grey, the
     * footer is gone and the subtitle is shown.
     */
    private fun onCallUsIsEnabledUpdated(enabled: Boolean?) {
        enabled?.let {
            binding.container.isEnabled = it
            binding.titleText.apply {
                val rtl = resources.getBoolean(R.bool.isRTL)
                val drawableId = if (it) R.drawable.ic_arrow_right_blue else R.drawable.ic_arrow_right_grey
                // The left and right slots are absolute positions, so in right-to-left layouts the
                // arrow goes in the right slot and otherwise in the left slot.
                if (rtl) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
                }
                isEnabled = it
            }
            binding.footerText.visibility = if (it) View.VISIBLE else View.GONE
            binding.subtitleText.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    /**
     * If the host activity does not implement PhotoPickerListener, the next-screen and back events
     * do nothing.
     */
    private fun onNavigationUpdated(navigation: ContactUsNavigation?) {
        if (navigation != null) {
            when (navigation) {
                is ContactUsNavigation.DialPhone -> {
                    try {
                        // For example, the number 5550100 gives "tel:5550100". ACTION_DIAL only
                        // pre-fills the dialer and does not place the call. A profile with no
                        // number gives the bare "tel:".
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${navigation.phoneNumber}"))
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // There is no activity that can handle this action available on the device.
                        analytics.trackEvent("ACTIVITY_NOT_FOUND_ERROR")
                    }
                }
                is ContactUsNavigation.OpenNextScreen -> {
                    (activity as? PhotoPickerListener)?.onPickResult(ContactUsFragment2(), true)
                }
                is ContactUsNavigation.NavigateBack -> {
                    (activity as? PhotoPickerListener)?.onPickRequested()
                }
            }
        }
    }

    /**
     * A null value keeps whatever text the footer already shows.
     */
    private fun onPhoneNumberUpdated(phoneNumber: String?) {
        phoneNumber?.let {
            binding.footerText.text = it
        }
    }
}
