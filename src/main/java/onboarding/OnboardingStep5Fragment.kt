/*
 * Ends onboarding with two exits from a layout of two clickable views: one starts app-lock setup,
 * the other opens the main screen. Each click logs its own analytics event, then launches the next
 * activity, calls onAfterLaunch on the host activity and finishes it. While this page is visible,
 * it hides the host's next button.
 */
package onboarding

import app.analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ButtonIconBinding
import app.ui.common.overrideTransition
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.applock.MaeSetupAppLockActivity
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import com.norravel.ashleymadison.xgen.ui.welcome.WelcomeActivity
import onboarding.photo.BaseStepFragment
import org.koin.android.ext.android.inject

class OnboardingStep5Fragment : BaseStepFragment() {

    private lateinit var binding: ButtonIconBinding
    private val analyticsManager: AnalyticsManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonIconBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.container.setOnClickListener { onSetupPinClicked(it) }

        binding.button.setOnClickListener { onGetStartedClicked(it) }

        // A null state means first creation, so the page view is logged once and not again when
        // the fragment is restored.
        if (savedInstanceState == null) {
            analyticsManager.logEvent("ONBOARD_STEP_5_PAGE_VIEW")
        }
    }

    /**
     * The pager-style visibility signal is used to hide the host's next button whenever this page
     * becomes the visible one; the host must be a WelcomeActivity.
     */
    override fun setMenuVisibility(visible : Boolean) {
        super.setMenuVisibility(visible)
        if (visible && activity != null) {
            (activity as WelcomeActivity?)?.setNextButtonVisible(false)
        }
    }

    private fun onSetupPinClicked(view: View) {
        navigateToSetupPin()
    }

    private fun onGetStartedClicked(view: View) {
        navigateToMain()
    }

    /**
     * Does nothing if the fragment is detached; the intent flags the launch as coming from
     * onboarding.
     */
    private fun navigateToMain() {
        (activity ?: return).let {
            analyticsManager.logEvent("ONBOARD_STEP_5_CLICK_GET_STARTED")
            (it as BaseActivity?)?.let { act ->
                val i = Intent(context, MainActivity::class.java)
                    .apply {
                        putExtra("from_on_boarding", true)
                    }
                // The new activity starts before the host finishes, which removes the onboarding
                // screen from the back stack.
                startActivity(i)
                act.onAfterLaunch()
                act.finish()
            }
        }
    }

    /**
     * Unlike navigateToMain, this calls onAfterLaunch before starting the setup screen, and it
     * applies an open animation before the host finishes.
     */
    private fun navigateToSetupPin() {
        (activity ?: return).let {
            analyticsManager.logEvent("ONBOARD_STEP_5_CLICK_SETUP_PIN")

            (it as BaseActivity?)?.let { act ->
                act.onAfterLaunch()
                startActivity(MaeSetupAppLockActivity.newIntent(act, true))
                act.overrideTransition(R.anim.activity_animation_open_enter, R.anim.activity_animation_open_exit)
                act.finish()
            }
        }
    }
}
