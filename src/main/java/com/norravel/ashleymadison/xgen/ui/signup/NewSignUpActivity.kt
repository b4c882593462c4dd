/*
 * Runs a multi-step sign-up flow in one frame, driven by SignUpViewModel. onCreate shows the first
 * SignUpFragment and subscribes handlers to the view model's live data. It then starts the country
 * list fetch and passes on any social login response from the intent. Each next-step event pushes
 * a new SignUpFragment onto the back stack, and back presses pop it while moving the view model
 * back a step. Errors show a snackbar or close the screen, and a successful sign-up or the close
 * button finishes the activity with a result.
 */
package com.norravel.ashleymadison.xgen.ui.signup

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback

import app.binding.FrameButtonBinding
import app.ui.common.hideLoadingDialog
import app.ui.common.finishWithResult
import app.ui.common.observeNonNull
import app.ui.common.setSystemBarsColor
import app.ui.common.showLoadingDialog
import app.core.AMUtils
import app.onboarding2.SignUpResult
import app.onboarding2.SignUpViewModel

import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignupError
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity.ThemeStyle
import com.google.android.material.snackbar.Snackbar

import org.koin.androidx.viewmodel.ext.android.viewModel

class NewSignUpActivity : BaseActivity() {
    private lateinit var binding: FrameButtonBinding

    private val viewModel by viewModel<SignUpViewModel>()

    override fun getDefaultStyle(): ThemeStyle = ThemeStyle.DARK

    override fun applyDarkStyle() {
        setSystemBarsColor(false,
            getColor(R.color.m_main_dark_background))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FrameButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the visible step. The first step is not added to the back stack, so pressing back on it
        // leaves the activity.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.m_slide_in_right,
                R.anim.m_slide_out_left,
                R.anim.m_slide_in_right,
                R.anim.m_slide_out_right
            )
            .replace(R.id.frame, SignUpFragment.newInstance())
            .commit()


        binding.actionButton.text = getString(R.string.m_close)
        binding.actionButton.setOnClickListener { onCloseClick(this, it) }

        val countryExtra = intent.getStringExtra("country_id")
        val socialLoginResponse =
            intent.getParcelableExtra<SocialLoginResponse>("social_login_response")

        viewModel.apply {
            this@NewSignUpActivity.observeNonNull(getCountryFallback(), this@NewSignUpActivity::onZipSearch)
            this@NewSignUpActivity.observeNonNull(getIsLoading(), this@NewSignUpActivity::onLoading)
            this@NewSignUpActivity.observeNonNull(getSignupError(), this@NewSignUpActivity::onError)
            this@NewSignUpActivity.observeNonNull(getNextStepEvent(), this@NewSignUpActivity::transitionFragment)
            this@NewSignUpActivity.observeNonNull(
                getSignupSuccess(),
                this@NewSignUpActivity::onSignupCompletion)
            fetchCountryList(countryExtra)
            setSocialLoginResponse(socialLoginResponse)
        }
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    /**
     * Constructed enabled, so it intercepts every back press until it disables itself.
     */
    private class BackPressCallback(private val activity: NewSignUpActivity) :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // While steps are on the back stack, the view model steps back together with the pop.
            // This keeps its state aligned with the fragment on screen.
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                activity.viewModel.goToPreviousStep()
                activity.supportFragmentManager.popBackStack()
                return
            }

            // Disable this callback and pass the event to the next handler
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Any non-null value, true or false, starts country selection. The inputs are location
     * permission, whether location services are on, and the network and device country codes.
     */
    private fun onZipSearch(zipSearch: Boolean?) {
        if (zipSearch == null) return
        viewModel.initCountrySelection(hasLocationPermission(),
            AMUtils.isLocationEnabled(this),
            AMUtils.getNetworkCountryIso(this),
            AMUtils.getCountryCode(this))
    }

    private fun transitionFragment(transition: Boolean?) {
        // Only true pushes a new step; false or null is ignored.
        if (transition != true) return
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.m_slide_in_right,
                R.anim.m_slide_out_left,
                R.anim.m_slide_in_right,
                R.anim.m_slide_out_right)
            .replace(R.id.frame, SignUpFragment.newInstance())
            .addToBackStack(null)
            .commit()
        viewModel.dismissNextStepEvent()
    }

    private fun onError(error: SignupError?) {
        if (error == null) return

        // An unauthorized error closes sign-up without a message. Any other error shows its
        // message in a short red snackbar and leaves the user on the current step.
        if (error.unauthorized) {
            finish()
            return
        }

        Snackbar.make(binding.root, error.message, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(getColor(R.color.m_error_red))
            .setTextColor(getColor(R.color.m_txt_white))
            .show()
    }

    private fun onLoading(loading: Boolean?) {
        if (loading == null) return
        if (loading) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    private fun onSignupCompletion(result: SignUpResult?) {
        if (result == null) return
        // Unsuccessful results are ignored. A successful one finishes the activity, passing
        // nextDestination to finishWithResult with slide-back animations.
        if (!result.isSuccessful) return

        finishWithResult(
            result.nextDestination,
            enterAnim = R.anim.m_slide_in_left,
            exitAnim = R.anim.m_slide_out_right
        )
    }

    private fun onCloseCallback() {
        // Result code 100 goes back to the caller when the user leaves sign-up through the close
        // button.
        setResult(100)
        finish()
    }

    companion object {
        private fun onCloseClick(activity: NewSignUpActivity, view: View) {
            activity.onCloseCallback()
        }
    }
}
