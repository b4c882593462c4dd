/*
 * Shows a soft paywall during sign-up and lets the user buy credits or put the upgrade off. The
 * view model publishes the texts, the header image and a loading flag, and this activity renders
 * each of them as it arrives. The buy button starts whatever activity AMUtils.resolveHomeActivity
 * returns for the current profile and waits for its result. RESULT_OK leads to MainActivity, and
 * any other result leads to WelcomeActivity, as does the later button. Back presses are swallowed,
 * so the user can leave only through one of the two buttons.
 */
package com.norravel.ashleymadison.xgen.ui.onboarding

import app.analytics.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.translation.OnBoardingPaywallTranslation
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import com.norravel.ashleymadison.xgen.ui.welcome.WelcomeActivity
import app.binding.MessageDialogBinding
import app.ui.common.observeNonNull
import app.core.AMUtils
import org.koin.android.ext.android.inject

class OnBoardingSoftPaywallActivity : BaseActivity() {
    private val analyticsTracker: AnalyticsManager by inject()
    /**
     * Koin injects this lazily, so the view model is first created, and its loading starts, when
     * observeViewModel reads its LiveData.
     */
    private val viewModel: OnBoardingSoftPaywallViewModel by inject()
    private lateinit var binding: MessageDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        observeViewModel()
        setupViews()
        analyticsTracker.trackEvent("Soft Paywall during sign up shown", "Onboarding Soft Paywall")

        // The callback is tied to this activity's lifecycle and is always enabled, so its empty
        // handler consumes every back press.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back navigation is disabled on this screen
            }
        })
    }

    private fun observeViewModel() {
        observeNonNull(viewModel.paywallLiveData, ::onPaywallReceived)

        observeNonNull(viewModel.headerImageLiveData, ::onHeaderImageReceived)

        observeNonNull(viewModel.loadingLiveData, ::onLoadingUpdated)
    }

    private fun setupViews() {
        window?.let { w ->
            w.statusBarColor = Color.TRANSPARENT
            w.navigationBarColor = Color.TRANSPARENT
            // The content is drawn behind the system bars and the bars are hidden; a swipe shows
            // them only temporarily.
            WindowCompat.setDecorFitsSystemWindows(w, false)
            WindowInsetsControllerCompat(w, w.decorView).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        binding.primaryButton.contentDescription = "Click on Buy credits button on onboarding soft paywall"
        binding.primaryButton.setOnClickListener {
            // The target class depends on the profile the view model reads at click time, not at
            // screen creation.
            val intent: Intent = Intent(
                this, AMUtils.resolveHomeActivity(viewModel.profile)
            )
            resultLauncher.launch(intent)
        }

        binding.secondaryButton.contentDescription = "Click on I'll upgrade later on onboarding soft paywall"
        binding.secondaryButton.setOnClickListener {
            navigateToWelcome()
        }
    }

    /**
     * The Boolean is true only when the view model picked the post-sign-up texts for a profile
     * that is not seeking a male, and it then selects the flat later button.
     */
    private fun onPaywallReceived(translationPair: Pair<OnBoardingPaywallTranslation, Boolean>?) {
        if (translationPair == null) return
        val paywall = translationPair.first
        binding.subtitleText.text = paywall.title
        // Positive button
        binding.primaryButton.text = paywall.buy
        // Negative button
        binding.secondaryButton.text = paywall.cancel

        // Title
        if (paywall.description.size >= 2) {
            // With two or more description entries, only the first two are merged through the
            // ui_legalFormat string. With one entry, that entry is used as is, and an empty list
            // leaves the title untouched.
            binding.titleText.text = getString(
                R.string.ui_legalFormat, paywall.description[0], paywall.description[1]
            )
        } else if (paywall.description.isNotEmpty()) {
            binding.titleText.text = paywall.description.first()
        }
        // Message
        binding.messageText.text = paywall.legal

        // Make the negative button transparent
        if (translationPair.second) {
            // Resource id 0 removes the button's background rather than loading a drawable.
            binding.secondaryButton.setBackgroundResource(0)
        }
    }

    private fun onHeaderImageReceived(drawableResId: Int?) {
        if (drawableResId == null) return
        binding.iconView.setImageDrawable(getDrawable(drawableResId))
    }

    private fun onLoadingUpdated(isLoading: Boolean?) {
        if (isLoading == null) return
        // While loading, both buttons are gone and the footer is shown; once loading is false the
        // reverse holds, including after a failed load.
        binding.primaryButton.visibility = if (!isLoading) View.VISIBLE else View.GONE
        binding.secondaryButton.visibility = if (!isLoading) View.VISIBLE else View.GONE
        binding.footerView.root.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun navigateToWelcome() {
        startActivity(Intent(this, WelcomeActivity::class.java))
        finish()
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * This is registered as a property initializer, during construction, because the Activity
     * Result API requires registration before the activity is started.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result == null) return@registerForActivityResult
        // Every code other than RESULT_OK, RESULT_CANCELED included, is treated as not buying and
        // leads to the welcome screen.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                navigateToMain()
            }

            else -> {
                navigateToWelcome()
            }
        }
    }
}
