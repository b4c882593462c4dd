/*
 * Runs the entry screen. On creation it installs the splash screen and fragment factory and reads
 * any session-clear reason passed in the intent. It then asks for analytics consent and either
 * starts the first-run path, which requests location and notification permissions, or resumes an
 * existing session. The view model publishes LandingState values through loginStateLiveData, and
 * onActivitySceneChanged turns each one into a fragment swap, a dialog or a navigation. Sign-up
 * and onboarding screens are started through activity-result launchers whose numeric result codes
 * pick the next screen, so the onboarding steps chain from one result handler to the next.
 */
package com.norravel.ashleymadison.xgen.ui.landing.activity

import ads.report.AccountDeletedAdDialogFragment
import app.alertdialog.ClickListener
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.account.delete.DeleteAccountInfo
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod
import com.norravel.ashleymadison.xgen.main.AMApplication
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import com.norravel.ashleymadison.xgen.ui.onboarding.OnBoardingSoftPaywallActivity
import com.norravel.ashleymadison.xgen.ui.onboarding.elreto.ElreToActivity
import com.norravel.ashleymadison.xgen.ui.onboarding.interests.InterestsAndDesiresActivity
import com.norravel.ashleymadison.xgen.ui.onboarding.moreaboutyou.MoreAboutYouActivity
import com.norravel.ashleymadison.xgen.ui.signup.NewSignUpActivity
import com.norravel.ashleymadison.xgen.ui.twofactorlogin.Mae2FALoginActivity
import com.norravel.ashleymadison.xgen.ui.welcome.WelcomeActivity
import app.ui.common.hideLoadingDialog
import app.ui.common.observeNonNull
import app.ui.common.showInfoDialog
import app.ui.common.showLoadingDialog
import app.ui.common.showTooltipDialog
import app.core.AMUtils
import app.core.ActionCallbacks
import factory.LandingFragmentFactory
import landing.LandingFragment
import landing2.LandingState
import logging.Logger
import app.landing.login.LoginFragment
import app.netcheck.NetworkMonitor
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.security.IntegrityStatus
import app.security.TamperDetector
import app.session2.LogoutReason
import app.settings2.AnalyticsConsentFragment

class LandingActivity : BaseActivity() {

    private val viewModel: LandingActivityViewModel by viewModel()
    /**
     * Fixed at DARK and returned by getDefaultStyle; showLoginFragment switches to LIGHT through
     * applyStyle without changing this field.
     */
    private val themeStyle = ThemeStyle.DARK

    // region Consent helper

    /**
     * Shows the analytics consent dialog when the view model asks for it and
     * calls [onContinue] once the user answers it; otherwise calls [onContinue] right away.
     */
    private fun requireConsent(onContinue: () -> Unit) {
        if (viewModel.shouldShowAnalyticsConsent()) {
            // Only onClick continues the flow and onSelected does nothing, so the flow waits until
            // the dialog reports a click.
            AnalyticsConsentFragment.newInstance(object : ClickListener {
                override fun onSelected(index: Int) {}

                override fun onClick(size: Int, type: Int, data: Parcelable?) {
                    onContinue.invoke()
                }
            }).show(supportFragmentManager, "CONSENT_DIALOG")
        } else {
            onContinue()
        }
    }
    // endregion

    private fun requestPermissions(permissions: Array<String>) {
        // Grants arrive later in handlePermissionResults through permissionsLauncher, not as a
        // return value here.
        permissionsLauncher.launch(permissions)
    }

    private fun handlePermissionResults(permissions: Map<String, Boolean>) {
        // Each key in the result map is handled on its own and keys other than these two are
        // ignored; for fine location a false or missing value both take the denied branch.
        permissions.keys.forEach { key ->
            when (key) {
                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    when (permissions[key]) {
                        true -> initLocationRequest()
                        else -> {
                            viewModel.logAnalyticsEvent("LOCATION_ACCESS_DENIED")
                            Logger.log("checkLocation: Permissions denied")
                        }
                    }
                }

                Manifest.permission.POST_NOTIFICATIONS -> {
                    // Comparing with true treats both false and null as denied; a granted
                    // notification permission logs nothing.
                    if (permissions[key] != true) {
                        viewModel.logAnalyticsEvent("NOTIFICATIONS_DENIED")
                        Logger.log("checkNotifications: Permissions denied")
                    }
                }
            }
        }
    }

    private fun initLocationRequest() {
        viewModel.logAnalyticsEvent("LOCATION_ACCESS_ALLOWED")
        // In this callback onAccept shows the no-location toast, onDismiss shows the tooltip and
        // onDecline does nothing.
        AMApplication.getInstance().requestLocation(object : ActionCallbacks {
            override fun onAccept() {
                showNoLocationToast()
            }

            override fun onDecline() {}

            override fun onDismiss() {
                showLocationErrorTooltip()
            }
        })
    }

    private fun openMoreAboutYou() {
        moreAboutYouLauncher.launch(Intent(this, MoreAboutYouActivity::class.java))
    }

    private fun openSignUp(countryId: String?, socialLoginResponse: SocialLoginResponse?) {
        viewModel.logAnalyticsEvent("CLICK_JOIN_FREE")
        val signUpIntent = Intent(this, NewSignUpActivity::class.java)
        // country_id is always put, even when null, while social_login_response is added only when
        // present.
        signUpIntent.putExtra("country_id", countryId)
        socialLoginResponse?.let {
            signUpIntent.putExtra("social_login_response", it)
        }
        // The screen's result code comes back to onSignUpResult, which picks the next step.
        signUpLauncher.launch(signUpIntent)
    }

    private fun goToSignUp() {
        // Only notifies the view model; no screen is started from this method.
        viewModel.onSignUp()
    }

    private fun openPaywall() {
        // Started without a result launcher, so this screen's result does not drive further steps;
        // the same holds for openWelcome.
        startActivity(Intent(this, OnBoardingSoftPaywallActivity::class.java))
    }

    private fun openWelcome() {
        startActivity(Intent(this, WelcomeActivity::class.java))
    }

    private fun openInterests() {
        onboardingLauncher.launch(Intent(this, InterestsAndDesiresActivity::class.java))
    }

    private fun openElreTo() {
        elreToLauncher.launch(Intent(this, ElreToActivity::class.java))
    }

    private fun initBaseViews() {
        setContentView(R.layout.activity_landing)
    }

    private fun showLandingFragment() {
        val landingFragment = LandingFragment()
        // replace removes whatever fragment sits in landing_container, so repeated Idle states
        // leave one LandingFragment instead of stacking copies.
        supportFragmentManager.beginTransaction().replace(R.id.landing_container, landingFragment)
            .commit()
    }

    private fun showLoginFragment() {
        // The style switches to LIGHT before the fragment transaction is made.
        applyStyle(ThemeStyle.LIGHT)

        val loginFragment = LoginFragment()
        supportFragmentManager.beginTransaction().replace(R.id.landing_container, loginFragment)
            .commit()
    }

    private fun checkAppIntegrity() {
        val status = TamperDetector().checkIntegrity()
        // NOT_CHECKED and HEALTHY pass silently; any other status goes to showIntegrityError,
        // which shows a dialog only for the statuses it maps to text.
        if (status != IntegrityStatus.NOT_CHECKED && status != IntegrityStatus.HEALTHY) {
            showIntegrityError(status)
        }
    }

    private fun handleSessionClearReason() {
        if (intent != null && intent.hasExtra("session_clear_reason")) {
            // On Android 13 and later the typed lookup is used; older versions use the untyped
            // call with a safe cast, so a value of the wrong type becomes null and nothing is
            // shown.
            val reason = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "session_clear_reason",
                    LogoutReason::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("session_clear_reason") as? LogoutReason
            }
            // The extra is removed even when it could not be read as a LogoutReason.
            intent.removeExtra("session_clear_reason")
            reason?.let {
                when (it) {
                    LogoutReason.ACCOUNT_DELETED -> {
                        showAccountDeletedInfo()
                    }

                    // Reasons other than these two show the text of their messageResId as a
                    // message.
                    LogoutReason.GO_TO_SIGNUP -> goToSignUp()
                    else -> AMUtils.showMessage(this, getString(it.messageResId))
                }
            }
        }
    }

    private fun showAccountDeletedInfo() {
        // Reached only from the ACCOUNT_DELETED branch of handleSessionClearReason.
        if (intent != null && intent.hasExtra("DELETE_ACCOUNT_INFO")) {
            val deleteAccountInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "DELETE_ACCOUNT_INFO",
                        DeleteAccountInfo::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra("DELETE_ACCOUNT_INFO") as? DeleteAccountInfo
                }
            deleteAccountInfo?.let {
                it.apply {
                    if (shouldShowAdBanner) {
                        val dialog = AccountDeletedAdDialogFragment.newInstance(this)
                        val tag = "AccountDeletedAdDialogFragment"
                        // The tag lookup stops a second copy from being shown while one is already
                        // attached, for example when initFlow runs again before the extra is
                        // removed.
                        if (supportFragmentManager.findFragmentByTag(tag) == null) {
                            dialog.show(supportFragmentManager, tag)
                        }
                    } else {
                        val deleteAccountTranslation =
                            it.deleteAccountInfoTranslation?.deleteAccountTranslation ?: return
                        val bold: List<String> =
                            deleteAccountTranslation.deleteAccountConfirmation.description
                        this@LandingActivity.showInfoDialog(
                            deleteAccountTranslation.deleteAccountConfirmation.title,
                            bold.joinToString("\n\n"),
                            -1,
                            -1
                        )
                    }
                }
                intent.removeExtra("DELETE_ACCOUNT_INFO")
            }
        }

    }

    private fun onLoginResult(result: ActivityResult) {
        when (result.resultCode) {
            // RESULT_OK from the two-factor screen completes login with tracking and bypass on;
            // any other code, including a cancel, destroys the token.
            Activity.RESULT_OK -> viewModel.onLoginComplete(trackEvent = true, shouldShowBypass = true)
            else -> viewModel.destroyToken()
        }
    }

    private fun onSignUpResult(result: ActivityResult) {
        when (result.resultCode) {
            // Codes: 100 shows the login fragment, 101 opens MoreAboutYou, 104 opens interests and
            // 105 opens ElreTo; any other code is ignored. For example, sign-up returning 105
            // opens ElreTo, whose 104 opens interests, whose 101 opens MoreAboutYou, whose 102
            // opens the paywall.
            100 -> showLoginFragment()
            101 -> openMoreAboutYou()
            104 -> openInterests()
            105 -> openElreTo()
        }
    }

    private fun onOnboardingResult(result: ActivityResult) {
        when (result.resultCode) {
            101 -> openMoreAboutYou()
        }
    }

    private fun onMoreAboutYouResult(result: ActivityResult) {
        when (result.resultCode) {
            102 -> openPaywall()
            103 -> openWelcome()
        }
    }

    private fun onElreToResult(result: ActivityResult) {
        when (result.resultCode) {
            101 -> openMoreAboutYou()
            104 -> openInterests()
        }
    }

    /**
     * Each launcher is a property initializer, so it is registered while the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            handlePermissionResults(permissions)
        }

    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLoginResult(it)
        }

    private val signUpLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSignUpResult(it)
        }

    private val onboardingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onOnboardingResult(it)
        }

    private val moreAboutYouLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onMoreAboutYouResult(it)
        }

    private val elreToLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onElreToResult(it)
        }

    override fun getDefaultStyle(): ThemeStyle {
        return themeStyle
    }

    private fun createFragmentFactory(): FragmentFactory {
        return LandingFragmentFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen and the fragment factory are both set before super.onCreate, so
        // fragments restored from saved state are rebuilt through LandingFragmentFactory.
        installSplashScreen()
        supportFragmentManager.fragmentFactory = createFragmentFactory()
        super.onCreate(savedInstanceState)

        // On recreation, such as after rotation, the session-clear reason is dropped so its
        // message is not shown a second time.
        if (savedInstanceState != null) intent?.removeExtra("session_clear_reason")
        initFlow()
        initBaseViews()

        viewModel.clearTempPreferences()
        viewModel.trackFirstLaunch()
        viewModel.registerVerificationActivity(this)

        // LiveData sends its latest value to a new observer, so a state published before this line
        // is still rendered.
        observeNonNull(viewModel.loginStateLiveData, ::onActivitySceneChanged)
    }

    /**
     * initFlow runs again when the network comes back; the session-clear reason is removed once read, so it is not handled again. The
     * account-deleted dialog is not repeated only when showAccountDeletedInfo has removed its
     * extra.
     */
    private fun initFlow() {
        viewModel.loadAllTranslations()
        handleSessionClearReason()

        requireConsent {
            // A missing session token means first-run: the view model continues and both
            // permissions are requested. The other branch resumes the session and asks for a
            // location fix only when location services are on and the permission is already held,
            // so no prompt appears there.
            if (viewModel.isSessionTokenMissing()) {
                viewModel.onContinue()
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                )
            } else {
            if (AMUtils.isLocationEnabled(AMApplication.getInstance())
                && AMApplication.getInstance().hasLocationPermission()
            ) {
                AMApplication.getInstance().requestLocation(null)
            }

            // Unlike the two-factor result path, this resumed-session login neither tracks the
            // event nor offers the app-lock bypass.
            viewModel.onLoginComplete(trackEvent = false, shouldShowBypass = false)

                // Sign-in form text is fetched only on the resumed-session path and only while no
                // language is set.
                if (viewModel.isLanguageUnset()) {
                    viewModel.fetchSignInFormText()
                }
            }

            // Runs after consent on both paths and again on every initFlow run.
            checkAppIntegrity()
        }
    }

    override fun onNetworkReceived() {
        super.onNetworkReceived()
        // Reruns the whole flow when the network returns, including the consent check and, on
        // first-run, the permission request.
        initFlow()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the Play Store.
        viewModel.checkForAppUpdate(AMApplication.getInstance().getVersionCode())
    }

    private fun onContentReady() {
    }

    private fun onActivitySceneChanged(state: LandingState) {
        when (state) {
            is LandingState.Handled -> observeHandled(state)
            is LandingState.Loadable -> observeLoadable(state)
        }
    }

    private fun observeLoadable(uiState: LandingState.Loadable) {
        when (uiState) {
            is LandingState.Loadable.LoadableState -> {
                uiState.runOnce {
                    // The loading flag alone picks whether the loading dialog is shown or hidden.
                    if (uiState.isLoading) {
                        this.showLoadingDialog()
                    } else {
                        this.hideLoadingDialog()
                    }
                }
            }
        }

    }

    private fun observeHandled(it: LandingState.Handled) {
        it.runOnce {
            // Every handled state first hides the loading dialog; states not listed below fall to
            // the empty else branch.
            hideLoadingDialog()
            when (it) {
                is LandingState.Handled.Idle -> showLandingFragment()
                is LandingState.Handled.LocationError -> showNoLocationToast()
                is LandingState.Handled.ForceUpdate -> showOpenSettingsDialog()
                is LandingState.Handled.BypassAppLock -> openMain(it.bypassAppLock)
                is LandingState.Handled.ExternalLink -> openExternalLink(it.link)
                is LandingState.Handled.Failed -> showIntegrityError(it.failure)
                is LandingState.Handled.NagUpdate -> showOpenSettingsOrCancelDialog()
                is LandingState.Handled.SocialLogin -> openSignUp(
                    countryId = it.countryId,
                    socialLoginResponse = it.socialLoginResponse
                )

                is LandingState.Handled.TwoFactorChallenge -> openTwoFactor(it.twoFactorMethod)
                else -> {}
            }
            // After a state is handled, a missing connection is passed to onNetworkLost; initFlow
            // runs again through onNetworkReceived.
            if (!NetworkMonitor.hasInternet()) {
                onNetworkLost()
            }
        }
    }

    private fun openTwoFactor(twoFactorMethod: TwoFactorMethod?) {
        // The two-factor screen's result comes back to onLoginResult.
        loginLauncher.launch(
            Intent(this, Mae2FALoginActivity::class.java).apply {
                putExtra("two_factor_method", twoFactorMethod)
            }
        )
    }

    private fun openMain(bypassAppLock: Boolean) {
        val mainIntent =
            viewModel.prepareActivityIntent(Intent(applicationContext, MainActivity::class.java), intent)
        AMUtils.hideKeyboardFor(this)
        mainIntent.putExtra("bypass_app_lock", bypassAppLock)
        startActivity(mainIntent)
        finish()
    }

    private fun openExternalLink(link: String) {
        try {
            // Any exception, such as a malformed link or no app to handle it, falls back to a
            // fixed help article URL; the fallback start is not itself guarded.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (_: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://help.site.example/articles/22626")
                )
            )
        }
    }

    private fun showIntegrityError(status: IntegrityStatus?) {
        // Only three statuses map to text; for example, DEBUGGABLE gives "Please contact customer
        // support with error code (F10).". Any other status, including null, gives an empty string
        // and no dialog.
        val messageRes = when (status) {
            IntegrityStatus.DEBUGGABLE -> String.format(
                "%s (%s).",
                "Please contact customer support with error code",
                "F10"
            )

            IntegrityStatus.SIGNED_NOT_OKAY -> String.format(
                "%s (%s).",
                "Please contact customer support with error code",
                "F04"
            )

            IntegrityStatus.EMULATOR -> "Running the app in the emulator is not supported."
            else -> ""
        }
        if (messageRes.isNotEmpty()) {
            AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage(messageRes)
                .setNeutralButton(R.string.string_OK) { _, _ ->
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("FINISH_ALL_ACTIVITIES"))
                    finish()
                }.setCancelable(false).show()
        }
    }

    private fun showLocationErrorTooltip() {
        showTooltipDialog(getString(R.string.make_sure))
    }

    private fun showNoLocationToast() {
        Toast.makeText(this, getString(R.string.string_location_error), Toast.LENGTH_SHORT)
            .show()
    }

    private fun showOpenSettingsDialog() {
        // Used for ForceUpdate: the dialog cannot be cancelled and offers only Yes, so the user
        // cannot dismiss it.
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setMessage(R.string.string_open_play_store)
            .setPositiveButton(R.string.string_yes) { _, _ -> openPlayStore() }
            .setIcon(R.drawable.ic_alert)
            .setCancelable(false)
            .show()
    }

    private fun showOpenSettingsOrCancelDialog() {
        // Used for NagUpdate: it differs from the forced dialog only by a No button that just
        // closes it.
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setMessage(R.string.string_open_play_store)
            .setPositiveButton(R.string.string_yes) { _, _ -> openPlayStore() }
            .setNegativeButton(R.string.string_no) { _, _ -> }
            .setIcon(R.drawable.ic_alert)
            .setCancelable(false)
            .show()
    }

    private fun openPlayStore() {
        // The market scheme is tried first; ActivityNotFoundException, when no app handles it,
        // falls back to the web store page for the same package.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (_: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}
