/*
 * Shows one of three verification screens (selfie, government ID or age), chosen by the screen
 * type in the launching intent, and fills it with translation texts that the view model publishes.
 * onCreate first inflates the binding and stores the screen type on the view model, because the
 * observers, the listeners and the layout choice all read both. From then on the activity mostly
 * reacts to view-model LiveData. A loading flag toggles a dialog, errors appear as a snackbar or a
 * dialog, and a verification result finishes the screen. Back presses mark the verification
 * skipped on every screen except the age screen.
 */
package com.norravel.ashleymadison.xgen.ui.verification

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.binding.DetailPanelBinding
import app.core.AMUtils
import app.list.CustomSnackbar
import app.ui.common.hideLoadingDialog
import app.ui.common.observeNonNull
import app.ui.common.showLoadingDialog
import app.util2.HtmlTextFormatter
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.translation.ForceVerificationTranslation
import verification.VerificationScreenType
import com.norravel.ashleymadison.xgen.data.model.translation.GovIdVerificationTranslation
import com.norravel.ashleymadison.xgen.data.model.translation.SelfieModalTranslation
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import app.dialog.GenericDialogData
import app.dialog.GenericDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.showAlignBottom
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.activity.OnBackPressedCallback

class VerificationActivity : BaseActivity() {

    /**
     * Koin supplies this view model; it holds verificationType and profile, and it publishes every
     * LiveData observed below.
     */
    private val viewModel by viewModel<VerificationViewModel>()
    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailPanelBinding

    companion object {
        /**
         * The type is read back in onCreate with getSerializableExtra under the same
         * "verification_screen_type" key, so the two key strings must stay identical.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            verificationScreenType: VerificationScreenType
        ): Intent =
            Intent(context, VerificationActivity::class.java).apply {
                putExtra("verification_screen_type", verificationScreenType)
            }
    }

    private fun observeViewModel() {
        // Every observer is registered before launchInquiry runs, so the inquiry is started only
        // once all of the results it may produce have a handler.
        viewModel.startLoading()
        observeNonNull(viewModel.errorMessage, ::onError)
        observeNonNull(viewModel.selfieTranslation, ::onSelfieTranslations)
        observeNonNull(viewModel.govIdTranslation, ::onGovIdTranslations)
        observeNonNull(viewModel.verificationResult, ::onVerificationComplete)
        observeNonNull(viewModel.loading, ::onIsLoading)
        observeNonNull(viewModel.ageTranslation, ::onForceVerificationTranslations)
        observeNonNull(viewModel.errorDialog, ::onDialogLiveData)
        viewModel.launchInquiry(this)
    }

    private fun setupListeners() {
        // A null profile counts as not male, so that case falls back to the non-male icons.
        val isMale = viewModel.profile?.isMale() == true
        binding.apply {
            feedbackButton.setOnClickListener {
                startVerification()
            }
            locationButton.setOnClickListener {
                showTooltip()
            }
            starIcon.setOnClickListener {
                // The close icon goes through the dispatcher so that it takes the same path as
                // system back, including the skip callback registered in onCreate.
                onBackPressedDispatcher.onBackPressed()
            }
        }

        // Each of the three screen types picks exactly one layout method; a new type needs its own
        // branch and layout here.
        when (viewModel.verificationType) {
            VerificationScreenType.SELFIE -> showSelfieLayout()
            VerificationScreenType.GOV_ID -> showGovIdLayout(isMale)
            VerificationScreenType.AGE -> showAgeLayout(isMale)
        }
    }

    private fun onIsLoading(isLoading: Boolean?) {
        // A null value is treated as not loading and hides the dialog.
        if (isLoading == true) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    private fun onError(message: String?) {
        message ?: return
        // The snackbar is indefinite, so it stays until it is dismissed, and each error emission
        // shows another one.
        CustomSnackbar.make(
            binding.root,
            message,
            R.drawable.ic_error,
            R.drawable.bg_snackbar_error,
            Snackbar.LENGTH_INDEFINITE
        ).show()
    }

    /**
     * Only the selfie layout shows weatherBox and the close icon. The government ID layout shows
     * marketRow instead, and the age layout shows neither.
     */
    private fun showSelfieLayout() {
        binding.apply {
            marketRow.root.visibility = View.GONE
            weatherBox.root.visibility = View.VISIBLE
            starIcon.visibility = View.VISIBLE
            iconImage.setImageDrawable(getDrawable(R.drawable.ic_info))
        }
    }

    private fun showGovIdLayout(isMale: Boolean) {
        binding.apply {
            marketRow.root.visibility = View.VISIBLE
            weatherBox.root.visibility = View.GONE
            starIcon.visibility = View.GONE
        }
        setStatusIcon(isMale)
    }

    private fun showAgeLayout(isMale: Boolean) {
        binding.apply {
            marketRow.root.visibility = View.GONE
            weatherBox.root.visibility = View.GONE
            starIcon.visibility = View.GONE
        }
        setStatusIcon(isMale)
    }

    private fun setStatusIcon(isMale: Boolean) {
        binding.iconImage.setImageDrawable(getDrawable(if (isMale) R.drawable.ic_premium_user_male else R.drawable.ic_premium_user))
    }

    /**
     * Every string is parsed as HTML. Benefit one fills textOne and textTwo, benefit two fills
     * textThree and textFour, and so on. The icons are chosen after the text, from the profile.
     */
    private fun onSelfieTranslations(translation: SelfieModalTranslation?) {
        translation ?: return
        binding.apply {
            weatherText.text = AMUtils.fromHtml(translation.title)
            weatherText2.text = AMUtils.fromHtml(translation.subtitle)
            weatherText3.text = AMUtils.fromHtml(translation.description)
            feedbackButton.text = AMUtils.fromHtml(translation.cta)
            locationButton.text = AMUtils.fromHtml(translation.tooltipTitle)
            weatherBox.textOne.text = AMUtils.fromHtml(translation.benefits.one.title)
            weatherBox.textTwo.text = AMUtils.fromHtml(translation.benefits.one.description)
            weatherBox.textThree.text = AMUtils.fromHtml(translation.benefits.two.title)
            weatherBox.textFour.text = AMUtils.fromHtml(translation.benefits.two.description)
            weatherBox.textFive.text = AMUtils.fromHtml(translation.benefits.three.title)
            weatherBox.textSix.text = AMUtils.fromHtml(translation.benefits.three.description)
            weatherText4.text = AMUtils.fromHtml(translation.disclaimers.thirdParty)
            weatherText5.text = AMUtils.fromHtml(translation.disclaimers.models)
        }

        val isMale = viewModel.profile?.isMale() == true

        if (isMale) {
            setMaleBenefitIcons()
        } else {
            setFemaleBenefitIcons()
        }
    }

    /**
     * The male and female icon sets differ only in the first two slots; imageThree is the same in
     * both.
     */
    private fun setFemaleBenefitIcons() {
        binding.apply {
            weatherBox.imageOne.setImageDrawable(getDrawable(R.drawable.ic_do_not_interrupt))
            weatherBox.imageTwo.setImageDrawable(getDrawable(R.drawable.ic_genuine_profile))
            weatherBox.imageThree.setImageDrawable(getDrawable(R.drawable.ic_index_view))
        }
    }

    private fun setMaleBenefitIcons() {
        binding.apply {
            weatherBox.imageOne.setImageDrawable(getDrawable(R.drawable.ic_genuine_profile))
            weatherBox.imageTwo.setImageDrawable(getDrawable(R.drawable.ic_unlock_men))
            weatherBox.imageThree.setImageDrawable(getDrawable(R.drawable.ic_index_view))
        }
    }

    private fun onGovIdTranslations(translation: GovIdVerificationTranslation?) {
        translation ?: return
        binding.apply {
            weatherText.text = AMUtils.fromHtml(translation.title)
            weatherText2.text = AMUtils.fromHtml(translation.note)
            weatherText3.text = AMUtils.fromHtml(translation.text)
            marketRow.textOne.text = AMUtils.fromHtml(translation.benefitMoreViews)
            marketRow.textTwo.text = AMUtils.fromHtml(translation.benefitBuildTrust)
            // Italic text in the accent colour
            marketRow.textThree.text = HtmlTextFormatter.buildStyledText(
                translation.benefitVerifiedStatus,
                HtmlTextFormatter.HtmlTag.ITALIC,
                HtmlTextFormatter.SpanStyle.ITALIC,
                HtmlTextFormatter.SpanStyle.COLOR.apply { value = "#" + Integer.toHexString(getColor(R.color.icon_tint)) }
            )
            feedbackButton.text = AMUtils.fromHtml(translation.btnText)
            locationButton.text = AMUtils.fromHtml(translation.legalHowDataUsed)
            // These three legal strings are assigned raw, without HTML parsing, unlike the lines
            // above.
            weatherText4.text = translation.legalMoreViews
            weatherText5.text = translation.legalThirdPartyPartnerNotice
            weatherText6.text = translation.legalModels
        }
    }

    /**
     * The age screen fills only a subset of the views with raw strings; weatherText2 and
     * weatherText4 keep whatever they already hold.
     */
    private fun onForceVerificationTranslations(translation: ForceVerificationTranslation?) {
        translation ?: return
        binding.apply {
            weatherText.text = translation.title
            weatherText3.text = translation.text
            feedbackButton.text = translation.btnText
            locationButton.text = translation.legalHowDataUsed
            weatherText5.text = translation.legalThirdPartyPartnerNotice
            weatherText6.text = translation.legalModels
        }
    }

    private fun onVerificationComplete(isComplete: Boolean?) {
        isComplete ?: return
        // A false result finishes the activity without calling setResult, so the caller gets
        // whatever result was set before, which is RESULT_CANCELED by default.
        if (isComplete) setResult(RESULT_OK)
        finish()
    }

    private fun onDialogLiveData(dialog: GenericDialogData?) {
        dialog ?: return
        // Every dialog is shown under the same "LOGOUT" tag, whatever its content.
        GenericDialogFragment.newInstance(
            dialog.title,
            dialog.description,
            dialog.buttonText,
            dialog.callback,
            dialog.dialogType
        ).show(supportFragmentManager, "LOGOUT")
    }

    private fun showTooltip() {
        // The headline is reduced to a plain String so that its length counts exactly the
        // characters placed in fullText. For example, a headline "Why?" makes characters 0 to 3
        // bold, and then two newlines and the body follow.
        val headline = AMUtils.fromHtml(viewModel.getTooltipTitle()).toString()
        val fullText = headline + "\n\n" + AMUtils.fromHtml(viewModel.getTooltipText())

        val styledText = SpannableStringBuilder(fullText).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                headline.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // If the font cannot be loaded, the tooltip is silently not shown.
        val robotoLightTypeface = ResourcesCompat.getFont(this, R.font.roboto_light) ?: return

        // The balloon takes 80% of the width with a centred arrow. It is tied to this activity's
        // lifecycle, so it is dismissed when the activity is destroyed.
        val tooltip = Balloon.Builder(this)
            .setWidthRatio(0.8f)
            .setHeight(BalloonSizeSpec.WRAP)
            .setText(SpannableString.valueOf(styledText))
            .setTextTypeface(robotoLightTypeface)
            .setTextColorResource(R.color.black)
            .setTextSize(15f)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowSize(10)
            .setArrowPosition(0.5f)
            .setPadding(15)
            .setCornerRadius(5f)
            .setBackgroundColorResource(R.color.icon_tint)
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setLifecycleOwner(this)
            .build()

        // The balloon is anchored below locationButton, the same button whose click opens it.
        binding.locationButton.showAlignBottom(tooltip)
    }

    private fun startVerification() {
        viewModel.startVerification()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the extra is missing. This step must come before observeViewModel and
        // setupListeners, which both read verificationType.
        viewModel.verificationType = intent.getSerializableExtra("verification_screen_type") as VerificationScreenType
        observeViewModel()
        setupListeners()
        // The callback is enabled from the start, so it intercepts back presses before the default
        // handling.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back is ignored on the age screen
                override fun handleOnBackPressed() {
                    // On the age screen the press is swallowed. On the other screens the skip is
                    // recorded, and the callback is disabled before re-dispatching; otherwise
                    // onBackPressed would call this same callback again instead of reaching the
                    // default handling that finishes the activity.
                    if (viewModel.verificationType != VerificationScreenType.AGE) {
                        viewModel.markVerificationSkipped()
                        this.isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
    }
}
