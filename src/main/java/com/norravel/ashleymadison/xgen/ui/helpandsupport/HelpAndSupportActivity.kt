package com.norravel.ashleymadison.xgen.ui.helpandsupport

import app.analytics.AnalyticsManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import app.contactus.ContactUsFragment
import app.contactus.ContactUsFragment2
import app.core.WebLinkLauncher
import app.binding.CoordinatorFrameBinding
import org.koin.android.ext.android.inject
import app.photos.listener.PhotoPickerListener
import app.ui.common.showInfoSnackbar
import app.ui.common.showSnackbarWithAction
import tracing.ClickTracer
import java.util.Calendar

class HelpAndSupportActivity :
    BaseActivity(), PhotoPickerListener, ContactUsFragment2.Host {

    private val webLinkLauncher: WebLinkLauncher by inject()
    private val profileRepository: ProfileRepository by inject()
    /**
     * In this class it only records a failed attempt to open the accessibility page.
     */
    private val tracker: AnalyticsManager by inject()

    private lateinit var binding: CoordinatorFrameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags the view already had and adds the
        // underline.
        binding.includedBar.tvTitle.setPaintFlags(binding.includedBar.tvTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        binding.includedBar.tvValue.setPaintFlags(binding.includedBar.tvValue.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        binding.includedBar.tvHeading.setPaintFlags(binding.includedBar.tvHeading.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        binding.includedBar.tvSubtitle.setText(getString(R.string.copyright_book, currentYear))

        binding.includedBar.tvTitle.setOnClickListener { view -> onPrimaryButtonClick(this, view) }
        binding.includedBar.tvValue.setOnClickListener { view -> onSecondaryButtonClick(this, view) }
        binding.includedBar.tvHeading.setOnClickListener { view ->
            onAccessibilityActionClick(
                this,
                view
            )
        }
        // On recreation the fragment manager restores the fragment that was already there, so
        // adding it only on a fresh start avoids stacking a second ContactUsFragment.
        if (savedInstanceState == null) {
            this.supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, ContactUsFragment())
                .commit()
        }
    }

    private fun onSecondaryActionClick() {
        webLinkLauncher.openPrivacyPolicy()
    }

    private fun onPrimaryActionClick() {
        webLinkLauncher.openTermsOfService()
    }

    private fun openAccessibilityPage() {
        try {
            val profile = profileRepository.getProfile();
            val accessibilityUri =
                if (profile?.accessibilityUri != null) profile.accessibilityUri else Uri.parse("https://www.dating-portal.example/accessibility/")
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    accessibilityUri
                )
            )
        } catch (exception : ActivityNotFoundException){
            tracker.trackEvent("ACTIVITY_NOT_FOUND_ERROR")
        }
    }


    override fun onPickRequested() {
        // Works as a back step: with entries on the back stack it pops one, and with none left it
        // closes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onPickResult(fragment: Fragment, addToStack: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            replace(R.id.content_frame, fragment)
            // With addToStack false the outgoing fragment is not recorded, so onPickRequested
            // cannot return to it.
            when (addToStack) {
                true -> addToBackStack(null)
                else -> Unit
            }
            commit()
        }
    }

    override fun onMessageSendFailed() {
        binding.root.showInfoSnackbar(getString(R.string.go_to_browser), Snackbar.LENGTH_SHORT)
    }

    override fun onMessageSent() {
        val s = getString(R.string.type_copied)
        binding.root.showSnackbarWithAction(s, Snackbar.LENGTH_SHORT)
    }

    companion object {
        /**
         * The companion helpers take the activity explicitly and call its private methods through
         * it.
         */
        private fun onPrimaryActionHandler(activity: HelpAndSupportActivity, view: View) {
            activity.onPrimaryActionClick()
        }

        private fun onPrimaryButtonClick(activity: HelpAndSupportActivity, view: View) {
            ClickTracer.onClickEnter(view)
            // The try/finally keeps onClickEnter and onClickExit paired even when the handler
            // throws.
            try {
                onPrimaryActionHandler(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onSecondaryActionHandler(activity: HelpAndSupportActivity, view: View) {
            activity.onSecondaryActionClick()
        }

        private fun onSecondaryButtonClick(activity: HelpAndSupportActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                onSecondaryActionHandler(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onAccessibilityActionClickHandler(activity: HelpAndSupportActivity, view: View) {
            activity.openAccessibilityPage()
        }

        private fun onAccessibilityActionClick(activity: HelpAndSupportActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                onAccessibilityActionClickHandler(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }
}
