/*
 * Shows a notification settings screen with five switches. The push switch is stored only in local
 * shared preferences, and the other four mirror server contact options held by a view model. On
 * view creation the fragment subscribes to the view model's option and profile streams, wires the
 * switches and then asks the view model to load the profile and the options. The scrolling content
 * stays hidden behind a progress indicator until a non-null options array arrives. Each
 * server-backed switch is set from its option's value and, when toggled, sends the new state with
 * a key and a localized title back through the view model, while the profile only picks label
 * text.
 */
package notifications

import app.analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.contact.ContactOptionModel
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.main.AMApplication
import app.ui.common.observeNonNull
import app.binding.SettingsScreenBinding
import app.ui.OnSubMenuBackListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.prefs.AppPreferences

class NotificationSettingsFragment : Fragment() {

    /**
     * Koin view model scoped to this fragment; every server read and write for the options goes
     * through it.
     */
    private val viewModel: ContactOptionsViewModel by viewModel()

    /**
     * The "shared" qualifier selects which preferences instance holds the push switch state under
     * "notifyInAppNotification".
     */
    private val preferences: AppPreferences by inject(named("shared"))
    private val analytics: AnalyticsManager by inject()

    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    private lateinit var binding: SettingsScreenBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are registered before the loads below start, so the first emitted values reach
        // their handlers.
        observeNonNull(viewModel.getContactOptions(), ::manageContactOptions)
        observeNonNull(viewModel.getLogInOption(), ::updateFavLogData)
        observeNonNull(viewModel.getNewMailOption(), ::updateNewMailData)
        observeNonNull(viewModel.getNewMemberOption(), ::updateNewMemberData)
        observeNonNull(viewModel.getOfferOption(), ::updateMarketingData)
        observeNonNull(viewModel.getProfile(), ::manageProfile)
        setupListeners()
        viewModel.loadProfile()
        viewModel.loadContactOptions()
    }

    private fun setupListeners() {
        binding.switchGroup.root.isVisible = true
        binding.switchGroup.title.setText(R.string.settings_notifications)
        binding.switchGroup.backButton.setOnClickListener { navigateBack() }
        binding.switchGroup.divider.visibility = View.INVISIBLE
        // Content stays hidden and the spinner shows until manageContactOptions gets a non-null
        // array.
        binding.scroll.isGone = true
        binding.progress.isVisible = true
        binding.togglePush.setOnCheckedChangeListener { _, isChecked ->
            setInAppNotification(isChecked)
        }
        // Keys pair each switch with an observer: toggleEmail/"fav_log_in"/updateFavLogData,
        // toggleMarketing/"new_mail"/updateNewMailData,
        // toggleAlerts/"new_member"/updateNewMemberData,
        // toggleSms/"marketing"/updateMarketingData.
        binding.toggleEmail.setOnCheckedChangeListener { _, isChecked ->
            val title = AMApplication.getInstance().getString(R.string.settings_fav_log)
            viewModel.updateContactOption(isChecked, title, "fav_log_in")
        }
        binding.toggleMarketing.setOnCheckedChangeListener { _, isChecked ->
            val title = AMApplication.getInstance().getString(R.string.settings_new_mail_alerts)
            viewModel.updateContactOption(isChecked, title, "new_mail")
        }
        binding.toggleAlerts.setOnCheckedChangeListener { _, isChecked ->
            val title = AMApplication.getInstance().getString(R.string.settings_email)
            viewModel.updateContactOption(isChecked, title, "new_member")
        }
        binding.toggleSms.setOnCheckedChangeListener { _, isChecked ->
            val title = AMApplication.getInstance().getString(R.string.settings_marketing)
            viewModel.updateContactOption(isChecked, title, "marketing")
        }
        // Runs after the listener is attached, so if the stored value (true when nothing is
        // stored) flips the switch, setInAppNotification writes it back and logs an analytics
        // action.
        binding.togglePush.isChecked = preferences.getBoolean("notifyInAppNotification", true)
    }

    private fun manageProfile(profile: Profile?) {
        // Set the correct label if the user is a North American Male seeking Female
        if (profile != null && profile.isNorthAmericanMaleSeekingFemaleEnglish) {
            binding.labelMarketing.setText(R.string.settings_mail)
            binding.labelSms.setText(R.string.settings_texts)
        } else {
            binding.labelMarketing.setText(R.string.settings_email)
            binding.labelSms.setText(R.string.settings_sms)
        }
    }

    /**
     * The array's contents are not read here; any non-null array ends the loading state, and null
     * leaves the spinner showing.
     */
    private fun manageContactOptions(contactOptions: Array<ContactOptionModel>?) {
        if (contactOptions != null) {
            binding.scroll.isVisible = true
            binding.progress.isGone = true
        }
    }

    private fun setInAppNotification(isChecked: Boolean) {
        preferences.putBoolean("notifyInAppNotification", isChecked)
        analytics.trackAction("Touched on 2131951754 Switch", "Switched to $isChecked")
    }

    private fun updateFavLogData(selectedRadioBtnFromServer: ContactOptionModel?) {
        // Because the change listener is already attached, a new value that flips the switch also
        // calls updateContactOption with "fav_log_in". The same holds for the three handlers
        // below.
        binding.toggleEmail.isChecked = selectedRadioBtnFromServer?.value as Boolean
    }

    private fun updateNewMailData(selectedRadioBtnFromServer: ContactOptionModel?) {
        binding.toggleMarketing.isChecked = selectedRadioBtnFromServer?.value as Boolean
    }

    private fun updateNewMemberData(selectedRadioBtnFromServer: ContactOptionModel?) {
        binding.toggleAlerts.isChecked = selectedRadioBtnFromServer?.value as Boolean
    }

    private fun updateMarketingData(selectedRadioBtnFromServer: ContactOptionModel?) {
        binding.toggleSms.isChecked = selectedRadioBtnFromServer?.value as Boolean
    }

    private fun navigateBack() {
        // The back button does something only when the host activity implements
        // OnSubMenuBackListener; otherwise the click is ignored.
        if (requireActivity() is OnSubMenuBackListener) {
            (requireActivity() as OnSubMenuBackListener).onSubMenuBack()
        }
    }
}
