/*
 * Runs the SMS step of two-factor setup, where the user picks a country, types a phone number and
 * submits it. onViewCreated binds the views, asks the screen-scoped view model for countries, then
 * observes its state. Only HandledState values are rendered; applyScene routes each kind to a
 * binder or action. The activity-scoped settings view model supplies the setup flag, titles,
 * messages, cancel and navigation. Picking a country goes through the view model, and the
 * resulting CountrySelectedState reinstalls the phone formatter and clears the input.
 */
package ui.twofactor.sms

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.translation.SmsVerify
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorCountry
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorEnableResponse
import com.norravel.ashleymadison.xgen.ui.twofactorsettings.setup.sms.TwoFactorSettingsSetupSmsViewModel
import com.squareup.picasso.Picasso
import twofactor.ui.CountryAdapter
import app.binding.ProfileEditBinding
import app.ui.effects.ViewFader
import app.twofactor.smsentercode.TwoFactorSmsEnterCodeFragment
import app.ui.common.observeNonNull
import app.ui.common.stripParagraphTags
import app.twofactor.TwoFactorState
import app.twofactor.TwoFactorState.HandledState
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.SettingsViewModel
import tracing.ClickTracer
import app.core.AMUtils

class TwoFactorSmsSetupFragment : Fragment() {

    /**
     * Shared with the hosting activity, so title, message, cancel and navigation calls act on the
     * host screen, not on this fragment alone.
     */
    private val hostViewModel by activityViewModel<SettingsViewModel>()

    private val smsViewModel by viewModel<TwoFactorSettingsSetupSmsViewModel>()

    private var countryAdapter: CountryAdapter? = null

    /**
     * Kept so bindPhoneFormatter can detach the previous formatter before attaching a new one;
     * without this, formatters for earlier countries would keep running on the same field.
     */
    private var phoneFormatWatcher: PhoneNumberFormattingTextWatcher? = null

    /**
     * Created in onAttach from the context, so it exists before any view callback can fade the
     * container.
     */
    private var tooltip: ViewFader? = null

    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: ProfileEditBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)

        tooltip = ViewFader(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileEditBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title depends on the setup flag: if not in setup, the SMS title is used, otherwise
        // the back-button string.
        hostViewModel.setTitleRes(if(!hostViewModel.isSetup()) R.string.twofactor_sms_title else R.string.messages_back_button_new)

        setupViews()

        // Countries are requested before the state observer is attached, and the SMS toggle is
        // reported after it.
        smsViewModel.loadCountries(hostViewModel.isSetup())

        observeNonNull(smsViewModel.state, ::onSceneChanged)

        smsViewModel.onSmsToggled(hostViewModel.isSetup())
    }


    private fun setupViews() {
        bindButtons()
        setupCountryList()

        // Next starts disabled; the watcher below enables it only for non-empty text, e.g. ""
        // keeps it off and "5" turns it on.
        binding.secondaryButton.apply { isEnabled = false }

        binding.inputText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    binding.secondaryButton.apply {
                        isEnabled = s != null && s.length > 0
                    }
                }
            }
        )
    }

    private fun setupCountryList() {
        // Tapping this image only hides the tooltip.
        binding.imagePrimary.setOnClickListener(::handleTooltipClick)

        countryAdapter = CountryAdapter(::onCountryPicked)

        binding.recyclerList.run {
            adapter = countryAdapter
            layoutManager = LinearLayoutManager(this@TwoFactorSmsSetupFragment.context)
        }
    }

    // BINDERS

    private fun bindPhoneFormatter(countryIso: String?) {
        // Removing first keeps a single formatter on the field, using the ISO code of the current
        // country.
        binding.inputText.removeTextChangedListener(phoneFormatWatcher)
        phoneFormatWatcher = PhoneNumberFormattingTextWatcher(countryIso)
        binding.inputText.addTextChangedListener(phoneFormatWatcher)

        // Clearing the field also fires the watcher from setupViews, so Next is disabled after
        // every country change.
        binding.inputText.setText("")
    }

    private fun bindVerifyText(verify: SmsVerify) {
        hostViewModel.run {
            setTitle(verify.title)
        }

        binding.apply {
            // Paragraph tags are stripped before the description is rendered as HTML.
            val plainDescription = verify.description.stripParagraphTags()
            labelOne.text = AMUtils.fromHtml(plainDescription)
            valueText.text = verify.enterNumber
            inputText.hint = verify.phoneNumber.labelWithHint
            primaryButton.text = verify.cancelButton
            secondaryButton.text = verify.nextButton
            labelTwo.text = verify.securityMessage
        }
    }

    /**
     * A null country skips the flag, blanks both country texts, and still resets the formatter and
     * hides the tooltip.
     */
    private fun showCountry(country: TwoFactorCountry?) {
        loadCountryFlag(country)

        showCountryText(country?.name, country?.formattedCountryCode)

        bindPhoneFormatter(country?.isoCode)

        setTooltipVisible(false)
    }

    private fun loadCountryFlag(country: TwoFactorCountry?) {
        country?.run {

            // The same flag resource goes into two image views; nothing loads when no resource id
            // is found.
            getImageResId(requireActivity())?.let { resId ->
                Picasso
                    .get()
                    .load(resId)
                    .fit()
                    .into(binding.iconImage)

                Picasso
                    .get()
                    .load(resId)
                    .fit()
                    .into(binding.imageSecondary)
            }
        }
    }

    private fun showCountryText(title: String?, code: String?) {
        binding.apply {
            subtitleText.text = title
            captionText.text = code

            // The title shows the country code, the same value as the caption.
            titleText.text = code
        }
    }

    private fun bindCountries(data: List<TwoFactorCountry>) {
        countryAdapter?.setCountries(data)

        // With zero or one country the selector gets a do-nothing listener and the tertiary image
        // is hidden, e.g. a list of 1 hides it and a list of 2 shows it.
        if (data.size < 2) {
            binding.run {
                detailsLayout.setOnClickListener(::handleCountrySelectorNoOp)
                imageTertiary.visibility = View.GONE
            }
        } else {
            binding.run {
                detailsLayout.setOnClickListener(::handleCountrySelectorClick)
                imageTertiary.visibility = View.VISIBLE
            }
        }
    }

    private fun bindButtons() {
        binding.run {
            primaryButton.setOnClickListener(::handleCancelClick)
            secondaryButton.setOnClickListener(::handleNextClick)
        }
    }

    // STATE

    private fun renderScene(scene: HandledState) {
        // applyScene runs only through scene.runOnce, which decides whether this delivery is
        // applied.
        scene.runOnce {
            applyScene(scene)
        }
    }

    private fun applyScene(scene: HandledState) {
        when (scene) {
            is HandledState.SmsVerifiedState -> bindVerifyText(scene.data)

            is HandledState.ErrorState -> onCountryValidated(scene.message)

            is HandledState.PhoneEnabledState -> onSubmitResult(
                scene.phoneNumber,
                scene.enableResponse
            )

            is HandledState.CountrySelectedState -> showCountry(scene.country)

            is HandledState.MessageState -> hostViewModel.showMessage(scene.message)

            is HandledState.CountriesLoadedState -> bindCountries(scene.twoFactorCountries)

            is HandledState.IdleState -> disableNextButton()
        }
    }

    /**
     * On ErrorState the message is shown and Next is enabled again so the user can resubmit.
     */
    private fun onCountryValidated(message: String) {
        hostViewModel.showMessage(message)

        binding.secondaryButton.isEnabled = true
    }

    private fun onSubmitResult(formattedPhoneNumber: String, response: TwoFactorEnableResponse) {
        // Navigates to code entry with the formatted number and the enable response; the step can
        // be cancelled.
        hostViewModel.navigateTo(
            TwoFactorSmsEnterCodeFragment.newInstance(formattedPhoneNumber, response),
            isCancelable = true
        )

        // Next is enabled again after navigating, so the button is usable if the user comes back
        // to this screen.
        binding.secondaryButton.isEnabled = true
    }

    private fun onSceneChanged(scene: TwoFactorState) {
        // States that are not HandledState are ignored here.
        if (scene !is HandledState)
            return

        renderScene(scene)
    }


    // VIEW ACTIONS

    private fun setTooltipVisible(isVisible: Boolean) {

        if (isVisible) {
            tooltip?.fadeIn(binding.container, ViewFader.Duration.SHORT)
        } else {
            tooltip?.fadeOut(binding.container, ViewFader.Duration.SHORT)
        }
    }



    /**
     * Used for IdleState: the keyboard is hidden and Next is turned off until the text changes
     * again.
     */
    private fun disableNextButton() {
        hideKeyboard()

        binding.secondaryButton.isEnabled = false
    }

    private fun hideKeyboard() {
        AMUtils.hideSoftInput(binding.inputText)
    }


    // USER INTERACTIONS

    private fun handleNextClick(view: View) {
        // end sits in finally so the trace is closed even if the handler throws; the other click
        // handlers use the same pattern.
        ClickTracer.begin(view)
        try {
            onNextClicked(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onNextClicked(view: View) {
        // Sends the field text as shown, including any characters the formatter inserted, together
        // with the setup flag.
        smsViewModel.submitPhoneNumber(
            binding.inputText.text.toString(),
            hostViewModel.isSetup()
        )
    }

    private fun handleCancelClick(view: View) {
        ClickTracer.begin(view)
        try {
            onCancelClicked(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onCancelClicked(view: View) {
        hostViewModel.onCancel()
    }

    private fun handleCountrySelectorNoOp(view: View) {
        ClickTracer.begin(view)
        try {
            ignoreCountryClick(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun ignoreCountryClick(view: View) {
        // With fewer than two countries the selector does nothing.
    }

    private fun handleCountrySelectorClick(view: View) {
        ClickTracer.begin(view)
        try {
            onCountrySelectorClicked(view)
        } finally {
            ClickTracer.end()
        }
    }


    private fun onCountrySelectorClicked(view: View) {
        // Opening the selector fades the container in and hides the keyboard; choosing a country
        // or tapping the primary image fades it out.
        setTooltipVisible(true)
        hideKeyboard()
    }

    private fun handleTooltipClick(view: View) {
        ClickTracer.begin(view)
        try {
            hideTooltip(view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun hideTooltip(view: View) {
        setTooltipVisible(false)
    }

    private fun onCountryPicked(country: TwoFactorCountry) {
        // The view only updates once the view model emits CountrySelectedState.
        smsViewModel.selectCountry(country)
    }
}
