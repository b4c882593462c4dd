/*
 * Runs the onboarding step that asks to use the device location. On first creation it logs a page
 * view, observes the profile to pick an icon, loads the profile and wires the action button. A tap
 * logs an event and asks the host BaseActivity to dispatch a location permission request. A fresh
 * or earlier grant goes to onLocationGranted, and a denial logs an event and shows a toast.
 * onLocationGranted asks the application for a location. On decline, the callback turns on
 * show-my-location, has the view model enable current location and schedules the WelcomeActivity
 * to advance. On accept it opens the location settings instead.
 */
package ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.analytics.AnalyticsManager
import app.binding.ActionRowBinding
import app.core.ActionCallbacks
import app.prefs.AppPreferences
import app.core.AMUtils
import app.ui.common.observeNonNull
import tracing.ClickTracer
import app.util2.PermissionHelper
import app.util2.PermissionHelper.Permission
import app.util2.PermissionHelper.PermissionCallback
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.main.AMApplication
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.welcome.WelcomeActivity
import onboarding.photo.BaseStepFragment
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class OnboardingLocationFragment : BaseStepFragment() {

    private val onboardingViewModel by inject<OnboardingLocationViewModel>()
    /**
     * Uses the "shared" qualifier, so this is the preferences binding registered under that name.
     */
    private val userPreferences by inject<AppPreferences>(qualifier = named("shared"))
    private val analyticsManager by inject<AnalyticsManager>()

    private lateinit var binding: ActionRowBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun handleBackPress(): Boolean {
        analyticsManager.logEvent("ONBOARD_STEP_1_CLICK_SKIP")
        // Returns false so the back press is not consumed; it only logs a skip event.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // savedInstanceState is null only on a fresh creation, so restoring after a configuration
        // change does not log the page view again.
        savedInstanceState ?: run {
            analyticsManager.logEvent("ONBOARD_STEP_1_PAGE_VIEW")
        }

        observeNonNull(
            onboardingViewModel.profileLiveData,
            ::manageProfile
        )

        // Runs after the observer is registered; loadProfile sets the value synchronously, and the
        // observer receives it once the view lifecycle is active.
        onboardingViewModel.loadProfile()

        setupClickListeners()
    }

    private fun manageProfile(profile: Profile?) {
        // A null profile leaves the layout's default icon in place.
        profile?.let {
            binding.icon.setImageResource(
                if (it.isFemale) R.drawable.ic_location_f else R.drawable.ic_location_m
            )
        }
    }

    private fun setupClickListeners() {
        binding.action.setOnClickListener(::onUseLocationClicked)
    }

    private fun onUseLocationClicked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onUseLocation()
        } finally {
            ClickTracer.onClickExit()
        }

    }

    private fun onUseLocation() {
        analyticsManager.logEvent("ONBOARD_STEP_1_USE_LOCATION")
        requestLocationPermission()
    }

    private fun requestLocationPermission() {
        // Casts the host, so this step only works inside a BaseActivity; any other host throws
        // ClassCastException.
        val baseActivity = (requireActivity() as BaseActivity)
        baseActivity.addPermissionDispatcher(
            PermissionHelper(
                Permission.LOCATION,
                object : PermissionCallback {
                    override fun onGranted() {
                        onLocationGranted()
                    }

                    override fun onDenied() {
                        analyticsManager.logEvent("LOCATION_ACCESS_DENIED")
                        Toast.makeText(
                            activity,
                            R.string.permission_location,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // A permission granted earlier takes the same path as a fresh grant.
                    override fun onAlreadyGranted() {
                        onLocationGranted()
                    }
                })
        )
    }

    fun onLocationGranted() {
        analyticsManager.logEvent("LOCATION_ACCESS_ALLOWED")
        AMApplication.getInstance().requestLocation(object : ActionCallbacks {
            // This path opens the activity's location settings and does not advance the onboarding
            // step.
            override fun onAccept() {
                (requireActivity() as BaseActivity).showLocationSettings()
            }

            // This is the only path that advances the step; the host must be a WelcomeActivity for
            // the cast below.
            override fun onDecline() {
                userPreferences.setShowMyLocation(true)
                onboardingViewModel.enableCurrentLocation()
                (requireActivity() as WelcomeActivity).scheduleAdvance()
            }

            override fun onDismiss() {
                // Shows the location failure message; the step stays on screen.
                AMUtils.showMessage(context, getString(R.string.location_get_failed))
            }
        })
    }
}
