/*
 * Shows a scrolling screen of privacy switches that mirror profile options held by
 * ProfileOptionsViewModel. Each option has its own LiveData observer, which sets a switch and
 * copies the value into the shared preferences. The options-state observer swaps the progress bar
 * for the list and attaches the switch listeners, which send changes back through
 * updateProfileOption. The location switch takes a longer path: a permission check through
 * PermissionHelper, then an application-level location request whose callbacks either apply or
 * turn off the option, with a possible trip to the system location settings whose result repeats
 * the request. The view binding exists only from onCreateView on, so all view work follows it.
 */
package app.profile.options

import app.analytics.AnalyticsManager
import app.ui.OnSubMenuBackListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.SettingsScrollBinding
import app.core.ActionCallbacks
import app.core.AMUtils
import app.prefs.AppPreferences
import app.ui.common.observeNonNull
import app.alertdialog.AlertDialogInfo
import app.ui.common.showAlertDialog
import app.ui.common.showWarningDialog
import app.ui.settings.RequestDispatcherFragment
import app.util2.PermissionHelper
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import com.norravel.ashleymadison.xgen.main.AMApplication
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class PrivacySettingsFragment : RequestDispatcherFragment() {
    private val viewModel: ProfileOptionsViewModel by viewModel()

    private val tracker: AnalyticsManager by inject()

    /**
     * Resolved with the "shared" qualifier; every update method below writes the value it shows
     * into it.
     */
    private val preferences: AppPreferences by inject(named("shared"))

    /**
     * Registered during construction, because the Activity Result API rejects registration after
     * the fragment is created. Every result, whatever its code, goes to
     * onLocationPermissionResult, which checks the location state itself.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        this.onLocationPermissionResult(
            result
        )
    }

    /**
     * Built at field initialisation and handed to registerDispatcher when the location switch
     * turns on. Granted and already-granted both lead to onLocationAccessAllowed, so the path
     * after permission is the same either way.
     */
    private val locationPermissionHelper: PermissionHelper = PermissionHelper(
        PermissionHelper.Permission.LOCATION,
        object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                this@PrivacySettingsFragment.onLocationAccessAllowed()
            }

            override fun onDenied() {
                // On denial the location option is turned off in the view model before the warning
                // dialog is shown.
                viewModel.setCurrentLocationEnabled(false)
                tracker.trackEvent("LOCATION_ACCESS_DENIED")
                requireActivity().showWarningDialog(
                    getString(R.string.location_alert_denied_title),
                    getString(R.string.location_alert_denied),
                    R.string.settings,
                    -1
                )
            }

            override fun onAlreadyGranted() {
                this@PrivacySettingsFragment.onLocationAccessAllowed()
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stored in the lateinit field before returning, since every later method reads the layout
        // through it.
        val binding = SettingsScrollBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every observer is attached before initViews runs. The options-state observer reveals the
        // list and binds listeners, while each of the others pushes a single option value into one
        // switch.
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getProfileOptionsState(),
            this::manageProfileOptions)
        // Any non-null value from this state opens the system location settings.
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getOptionUpdatedState(),
            this::manageLocationSourceLauncher)
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getCurrentLocation(),
            this::updateMobileLocationData)
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getHidden(),
            this::updateHideData)
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getShowOffline(),
            this::updateShowOfflineData)
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getAutomaticKeyExchange(),
            this::updatePrivateKeyData)
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getRatedPhotos(),
            this::updateRatedPhotosData)
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getPriorityMail(),
            this::updatePriorityMailData)
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getLocalMatches(),
            this::updateLocalMatchData)
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getQuickReply(),
            this::updateQuickReplyData)
        this@PrivacySettingsFragment.observeNonNull(
            viewModel.getContactMatches(),
            this::updateContactMatchesData)
        this.initViews()
    }

    private fun manageLocationSourceLauncher(aBoolean: Boolean?) {
        // Both true and false launch the settings screen; only null is ignored.
        if (aBoolean != null) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            this.settingsLauncher.launch(intent)
        }
    }

    /**
     * Runs each time a non-null options array arrives, and reads only whether it is present, not
     * its contents. Calling bindCheckListeners again replaces each switch's listener rather than
     * adding a second one.
     */
    private fun manageProfileOptions(models: Array<out ProfileOptionModel?>?) {
        if (models != null) {
            binding.scrollView.setVisibility(View.VISIBLE)
            binding.progressBar.setVisibility(View.GONE)
            this.bindCheckListeners()
        }
    }

    /**
     * Turning on goes through the permission helper instead of updating at once, so the option
     * changes only later, through the view model calls in the callbacks. Turning off writes
     * "mobile_location" false directly and does nothing if the fragment has no context.
     */
    private fun onLocationToggled(enabled: Boolean) {
        if (enabled) this.registerDispatcher(locationPermissionHelper)
        else getContext()?.let { context ->
            viewModel.updateProfileOption(context, false, "mobile_location", false)
        }
    }

    private fun notifyBackButtonListener() {
        // Does nothing when the host activity doesn't implement OnSubMenuBackListener.
        if (requireActivity() is OnSubMenuBackListener) (requireActivity() as OnSubMenuBackListener).onSubMenuBack()
    }

    private fun showErrorDialog() {
        // Only the two button labels are passed, close and repeat; no title, message or button
        // actions are set here.
        showAlertDialog(AlertDialogInfo(positiveBtnLabelResId = R.string.close, negativeBtnLabelResId = R.string.repeat))
    }

    /**
     * Listeners are attached only here, so setChecked calls made by the update methods before the
     * options state arrives fire no listener. Once they are attached, a setChecked that changes a
     * switch's state does fire its listener. The fourth updateProfileOption argument is false for
     * hide_profile, show_offline and priority_mail and true for the other five keys here. Each
     * listener skips the update when getContext() returns null.
     */
    private fun bindCheckListeners() {
        // switch9 is the location switch and routes through onLocationToggled rather than updating
        // directly.
        binding.switch9.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onLocationToggled(
                isChecked
            )
        }
        binding.switch2.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            getContext()?.let { context ->
                viewModel.updateProfileOption(
                    context, isChecked, "hide_profile", false
                )
            }
        }
        binding.switch8.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            getContext()?.let { context ->
                viewModel.updateProfileOption(
                    context, isChecked, "show_offline", false
                )
            }
        }
        binding.switch4.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            getContext()?.let { context ->
                viewModel.updateProfileOption(
                    context, isChecked, "priority_mail", false
                )
            }
        }
        binding.switch6.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            getContext()?.let { context ->
                viewModel.updateProfileOption(
                    context, isChecked, "quick_reply", true
                )
            }
        }
        binding.switch5.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            getContext()?.let { context ->
                viewModel.updateProfileOption(
                    context, isChecked, "private_key", true
                )
            }
        }
        binding.switch3.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            getContext()?.let { context ->
                viewModel.updateProfileOption(
                    context, isChecked, "local_matches", true
                )
            }
        }
        binding.switch7.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            getContext()?.let { context ->
                viewModel.updateProfileOption(
                    context, isChecked, "rated_photos", true
                )
            }
        }
        binding.switch1.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            getContext()?.let { context ->
                viewModel.updateProfileOption(
                    context, isChecked, "contact_matches", true
                )
            }
        }
    }

    private fun showMessageFromDialog() {
        val message = getString(R.string.location_permission_rational)
        // The context is passed as is and may be null if the fragment is detached.
        AMUtils.showMessage(context, message)
    }

    // The dialog is shown for every callback.
    private fun showLocationServiceDialog(callback: () -> Unit) {
        // The cancel button is the only path that invokes it; OK shows the rationale message instead.
        AlertDialog.Builder(
            requireContext(), R.style.AMAlertDialog
        )
            .setTitle("Enable Location Service?")
            .setMessage("In order to use this feature, you have to enable Location service.")
            .setPositiveButton(
                android.R.string.ok
            ) { dialog: DialogInterface?, which: Int -> this.showMessageFromDialog() }
            .setNegativeButton(android.R.string.cancel) { dialog: DialogInterface?, which: Int -> callback() }
            .setIcon(R.drawable.ic_info_outline_white_18dp)
            .setCancelable(false)
            .show()
    }

    private fun updateContactMatchesData(model: ProfileOptionModel?) {
        // row1 becomes visible only once a contact-matches value arrives; rows 3, 4 and 6 work the
        // same way, while the rows of the other switches are left as laid out.
        binding.row1.setVisibility(View.VISIBLE)
        // The safe call turns a null model into null, and the cast to Boolean then throws; a value
        // that isn't a Boolean throws too. The same holds in every update method below.
        val resolvedValue = model?.value as Boolean
        binding.switch1.setChecked(resolvedValue)
        // The switch and the preference receive the same value here, and the same is true in every
        // update method except the quick reply one.
        preferences.setNotifyContactMatch(resolvedValue)
    }

    private fun updateHideData(model: ProfileOptionModel?) {
        val resolvedValue = model?.value as Boolean
        binding.switch2.setChecked(resolvedValue)
        preferences.setNotifyHideProfile(resolvedValue)
    }

    private fun updateLocalMatchData(model: ProfileOptionModel?) {
        binding.row3.setVisibility(View.VISIBLE)
        val resolvedValue = model?.value as Boolean
        binding.switch3.setChecked(resolvedValue)
        preferences.setNotifyLocalMatch(resolvedValue)
    }

    private fun updateMobileLocationData(model: ProfileOptionModel?) {
        val resolvedValue = model?.value as Boolean
        binding.switch9.setChecked(resolvedValue)
        // switch9 and the show-my-location preference are set together, so the location flows
        // reach the screen only through this observer.
        preferences.setShowMyLocation(resolvedValue)
    }

    private fun updatePriorityMailData(model: ProfileOptionModel?) {
        binding.row4.setVisibility(View.VISIBLE)
        val resolvedValue = model?.value as Boolean
        binding.switch4.setChecked(resolvedValue)
        preferences.setNotifyPriorityMail(resolvedValue)
    }

    private fun updatePrivateKeyData(model: ProfileOptionModel?) {
        val resolvedValue = model?.value as Boolean
        binding.switch5.setChecked(resolvedValue)
        preferences.setNotifyKeyExchange(resolvedValue)
    }

    private fun updateQuickReplyData(model: ProfileOptionModel?) {
        binding.row6.setVisibility(View.VISIBLE)
        val resolvedValue = model?.value as Boolean
        // The quick reply switch shows the inverse of the stored option.
        binding.switch6.setChecked(!resolvedValue)
        // The preference stores the option's value as received, not the inverted switch state, so
        // true here leaves switch6 unchecked.
        preferences.setNotifyQuickReply(resolvedValue)
    }

    private fun updateRatedPhotosData(model: ProfileOptionModel?) {
        val resolvedValue = model?.value as Boolean
        binding.switch7.setChecked(resolvedValue)
        preferences.setNotifyRatedPhotos(resolvedValue)
    }

    private fun updateShowOfflineData(model: ProfileOptionModel?) {
        val resolvedValue = model?.value as Boolean
        binding.switch8.setChecked(resolvedValue)
        preferences.setNotifyShowOffline(resolvedValue)
    }

    private fun initViews() {
        // Runs after the observers are attached and hides the list behind the progress bar until
        // manageProfileOptions reverses this.
        binding.includedPanel.getRoot().setVisibility(View.VISIBLE)
        binding.includedPanel.title.setText(R.string.settings_privacy_title)
        // The header image works as the back control and forwards to the host activity.
        binding.includedPanel.image.setOnClickListener { view: View? ->
            this.notifyBackButtonListener()
        }
        binding.includedPanel.subtitle.setVisibility(View.INVISIBLE)
        // Tapping the location label opens the close/repeat dialog, not the location flow.
        binding.label9.setOnClickListener { view: View? ->
            this.showErrorDialog()
        }

        binding.scrollView.setVisibility(View.GONE)
        binding.progressBar.setVisibility(View.VISIBLE)
    }

    private fun onLocationPermissionResult(result: ActivityResult) {
        // The ActivityResult itself is never read; only whether location services are now on
        // matters. If they are, the request is repeated: decline applies the current location,
        // dismiss shows the rationale message, and accept does nothing. If they are not, the
        // location option is turned off.
        if (AMUtils.isLocationEnabled(getContext())) {
            AMApplication.getInstance().requestLocation(object : ActionCallbacks {
                override fun onAccept() {
                }

                override fun onDecline() {
                    viewModel.applyCurrentLocation(true)
                }

                override fun onDismiss() {
                    this@PrivacySettingsFragment.showMessageFromDialog()
                }
            })
        } else {
            viewModel.setCurrentLocationEnabled(false)
        }
    }

    /**
     * Reached from both the granted and already-granted callbacks. It logs the event and then asks
     * the application for location.
     */
    fun onLocationAccessAllowed() {
        tracker.trackEvent("LOCATION_ACCESS_ALLOWED")
        AMApplication.getInstance().requestLocation(object : ActionCallbacks {
            override fun onAccept() {
                // Accept shows the enable-service dialog, and cancelling that dialog turns the
                // option off, while decline applies the current location and dismiss turns it off.
                showLocationServiceDialog { viewModel.setCurrentLocationEnabled(false) }
            }

            override fun onDecline() {
                viewModel.applyCurrentLocation(true)
            }

            override fun onDismiss() {
                viewModel.setCurrentLocationEnabled(false)
            }
        })
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsScrollBinding
}
