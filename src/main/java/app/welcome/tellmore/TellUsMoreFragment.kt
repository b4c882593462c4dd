/*
 * One onboarding step that shows the signed-in profile and submits a match checkbox, plus free
 * text for non-male profiles, through TellUsMoreViewModel. onViewCreated subscribes to five
 * view-model LiveData streams and then calls loadProfile, whose value drives bindProfile. A submit
 * click switches on the loading state and calls one of two save methods, chosen by the profile's
 * gender. The resulting LiveData value either advances the WelcomeActivity and logs analytics, or
 * shows an error toast and ends the loading state.
 */
package app.welcome.tellmore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.analytics.AnalyticsManager
import app.binding.ProgressFormBinding
import app.core.AMUtils
import onboarding.photo.BaseStepFragment
import app.signup.country.SignUpCountryResolver
import app.ui.common.observeNonNull
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import com.norravel.ashleymadison.xgen.ui.welcome.WelcomeActivity
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class TellUsMoreFragment : BaseStepFragment() {
    private val viewModel : TellUsMoreViewModel by viewModel()
    private val analytics: AnalyticsManager by inject()
    private val settings: SignUpCountryResolver by inject()
    private lateinit var binding: ProgressFormBinding

    /**
     * When this step becomes visible, the activity's shared Next button is hidden, because this
     * step moves on by calling scheduleAdvance after its own submit succeeds.
     */
    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            (requireActivity() as WelcomeActivity).setNextButtonVisible(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = ProgressFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A saved state means the fragment is being recreated, for example after rotation, so the
        // page view is logged only on the first creation.
        if (savedInstanceState == null) {
            analytics.logEvent("ONBOARD_STEP_3_PAGE_VIEW")
        }
        observeNonNull(viewModel.profileLiveData, this::manageProfile)
        observeNonNull(viewModel.photosLiveData, this::managePhotos)
        observeNonNull(viewModel.manageOptionsLiveData, this::onUpdatedManageProfileOptions)
        observeNonNull(viewModel.errorLiveData, this::onManageProfileOptionsError)
        observeNonNull(viewModel.profileOptionsLiveData, this::onUpdatedProfileOptions)
        // loadProfile sets profileLiveData synchronously, and the observer registered above then
        // delivers that value to bindProfile.
        viewModel.loadProfile()
        bindListeners()
    }

    private fun manageProfile(profile: Profile?) {
        profile?.let { bindProfile(it) }
    }

    private fun managePhotos(photos: Array<Photo>?) {
        bindPhotos(photos)
    }

    private fun onUpdatedProfileOptions(options: Array<ProfileOptionModel>?) {
        onProfileOptionsSubmitted(options)
    }

    private fun onUpdatedManageProfileOptions(options: Array<ManageProfileOptions>?) {
        onManageOptionsSubmitted(options)
    }

    private fun onManageProfileOptionsError(error : Throwable?){
        showUpdateError(error)
    }

    // Presentation
    private fun bindPhotos(photos: Array<out Photo?>?) {
        // The current profile is needed to pick the gendered placeholder, so nothing is bound
        // until a profile exists and at least one photo arrived. Only the first photo's large URL
        // is loaded.
        val profile = viewModel.profileLiveData.value
        if (profile != null && photos != null && photos.isNotEmpty()) {
            val largeUrl = photos[0]?.urls?.large
            Picasso
                    .get()
                    .load(largeUrl)
                    .placeholder(if(profile.isMale) R.drawable.male_profile_placeholder else R.drawable.female_profile_placeholder)
                    .into(binding.imageView)
            binding.imageView.contentDescription = "User Photo"
        }
    }


    private fun bindProfile(profile: Profile) {
        binding.footerView.text = profile.getNickname()
        val isMale = profile.isMale
        // The subtitle and the free-text field appear only for non-male profiles, because
        // submitForm sends that text only on the non-male path.
        binding.subtitleView.visibility = if (!isMale) View.VISIBLE else View.GONE
        binding.editText.visibility = if (!profile.isMale) View.VISIBLE else View.GONE

        binding.imageView.setImageResource(if (isMale) R.drawable.male_profile_placeholder else R.drawable.female_profile_placeholder)
        binding.titleView.text = getString(if (isMale) R.string.more_about_you else R.string.tell_us_more)
        // Male profiles always start checked. For other profiles the box is checked unless the
        // resolver reports a restricted country; for example, a female profile in a restricted
        // country starts unchecked.
        binding.checkBox.isChecked = (isMale || !settings.isRestrictedCountry())

    }
    /**
     * A null error is ignored. Otherwise the error is logged, a generic toast is shown, and the
     * submit button becomes usable again.
     */
    private fun showUpdateError(error: Throwable?) {
        error?.let {
            Timber.d(it, "updateIntimateDesires error")
            Toast.makeText(context, context?.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            setLoading(false)
        }
    }

    /**
     * The checkbox state is read when the result arrives, not when the user clicked.
     */
    private fun onManageOptionsSubmitted(options: Array<ManageProfileOptions>?) {
        options?.let {
            activity?.let {
                (it as WelcomeActivity).scheduleAdvance()
                analytics.logEvent("ONBOARD_STEP_3_CLICK_SUBMIT")
                analytics.logEvent(if (binding.checkBox.isChecked) "ONBOARD_STEP_3_MATCHES_CHECKS" else "ONBOARD_STEP_3_MATCHES_UN_CHECKS")
            }
        }
    }

    /**
     * Same steps as onManageOptionsSubmitted, but for the male save path that fills
     * profileOptionsLiveData.
     */
    private fun onProfileOptionsSubmitted(options: Array<ProfileOptionModel>?) {
        options?.let {
            activity?.let {
                (it as WelcomeActivity).scheduleAdvance()
                analytics.logEvent("ONBOARD_STEP_3_CLICK_SUBMIT")
                analytics.logEvent(if (binding.checkBox.isChecked) "ONBOARD_STEP_3_MATCHES_CHECKS" else "ONBOARD_STEP_3_MATCHES_UN_CHECKS")

            }
        }
    }

    private fun bindListeners() {
        // Leaving the text field hides the soft keyboard.
        binding.editText.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean -> onTellMoreFocusChanged(v, hasFocus) }
        binding.button.setOnClickListener(View.OnClickListener { onSubmitClick(it) })
    }

    private fun onTellMoreFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            AMUtils.hideSoftInput(view)
        }
    }

    private fun onSubmitClick(view: View) {
        submitForm(view)
    }

    private fun submitForm(view: View) {
        // The button stays disabled until an observer resets the loading state. Male profiles send
        // only the checkbox value with the tooltip text, while others send the typed text and the
        // checkbox.
        setLoading(true)
        viewModel.profileLiveData.value?.let {
            if (it.isMale) {
                viewModel.saveLookingForMatchEmail(binding.checkBox.isChecked, getString(R.string.male_email_optout_tooltip))
            } else {
                viewModel.saveIntimateDesires(binding.editText.text.toString(),binding.checkBox.isChecked)
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.button.isEnabled = !loading
        // The label is blanked while the progress bar is shown.
        binding.button.text = if (loading) "" else getString(R.string.okay)
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

}
