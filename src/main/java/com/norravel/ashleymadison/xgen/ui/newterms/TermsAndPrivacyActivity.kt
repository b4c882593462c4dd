/*
 * Shows either the terms and conditions or the privacy policy in a WebView, depending on a boolean
 * extra that createIntent sets. onCreate sets up the toolbar and WebView and subscribes to the
 * view model's loading, error and terms streams. It then asks the view model to load the chosen
 * document for the country code, passing whether the stored profile has a non-empty pnum. Links
 * tapped inside the page are sent out through an ACTION_VIEW intent instead of being followed in
 * place. App lock is off while this screen exists and is turned back on in onDestroy.
 */
package com.norravel.ashleymadison.xgen.ui.newterms

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.norravel.ashleymadison.xgen.data.model.TermsAndPrivacyResponse
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.ashleymadison.mobile.R
import com.google.android.material.snackbar.Snackbar

import java.util.Locale

import databinding.ActivityTermsAndPrivacyBinding
import app.ui.common.observeNonNull
import tracing.ClickTracer
import logging.Logger
import app.list.CustomSnackbar
import viewmodel.TermsAndPrivacyViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TermsAndPrivacyActivity : BaseActivity() {
    private val viewModel: TermsAndPrivacyViewModel by viewModel()
    private val repository: ProfileRepository by inject()
    private lateinit var binding: ActivityTermsAndPrivacyBinding

    /**
     * Logs the failure and shows a long red snackbar asking the user to check the connection;
     * whatever the WebView already shows stays in place.
     */
    private fun onErrorUpdated(e: Throwable) {
        Logger.error(e)
        val errorMessage = getString(R.string.popup_check_connection)
        CustomSnackbar.make(binding.root, errorMessage, R.drawable.ic_information_white, R.drawable.xgen_snack_bar_red, Snackbar.LENGTH_LONG).show()
    }

    private fun onIsLoadingUpdated(isLoading: Boolean?) {
        binding.progressBar.visibility = if (isLoading == true) View.VISIBLE else View.GONE
    }

    /**
     * The shared style prefix is put in front of the returned content, and the whole string is
     * loaded with no base URL and no history URL.
     */
    private fun onTermsAndPrivacyUpdated(response: TermsAndPrivacyResponse?) {
        binding.webView.loadDataWithBaseURL(
            null,
            TermsAndPrivacyResponse.HTML_STYLE + response?.content,
            "text/html",
            "UTF-8",
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already false when the base class's onCreate
        // runs.
        appLockEnabled = false
        super.onCreate(savedInstanceState)
        binding = ActivityTermsAndPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_arrow_left)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // Throws IllegalStateException if either extra is absent; createIntent always puts both,
        // although the country code it stores may be null.
        check(intent.hasExtra(IS_FOR_TERMS_AND_CONDITIONS) && intent.hasExtra(COUNTRY_CODE)) {
            "isForTermsAndConditions or countryCode is not found in the Intent"
        }
        val isForTerms = intent.getBooleanExtra(IS_FOR_TERMS_AND_CONDITIONS, false)

        binding.titleTextView.setText(if (isForTerms) R.string.title_terms_and_conditions else R.string.title_privacy_policy)

        binding.webView.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Hides the spinner once the page has rendered, independently of the view
                    // model's isLoading value.
                    binding.progressBar.visibility = View.GONE
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Start the new activity for the specific URL
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.error(e)
                    }
                    // Returning true keeps the WebView on the current document; if no app can
                    // handle the URL, the exception is only logged and nothing opens.
                    return true
                }
            }
            settings.javaScriptEnabled = true
        }
        viewModel.apply {
            // Observers are attached before the load call below, so the first loading, error and
            // terms emissions reach these handlers.
            observeNonNull(isLoading, ::onIsLoadingUpdated)
            observeNonNull(error, ::onErrorUpdated)
            observeNonNull(terms, ::onTermsAndPrivacyUpdated)
        }

        // A null or empty country code falls back to "ca"; any other value is lowercased with the
        // root locale.
        val cc = intent.getStringExtra(COUNTRY_CODE).let {
            if (TextUtils.isEmpty(it))
                "ca"
            else
                it?.lowercase(Locale.ROOT)
        } ?: return
        // A missing profile or pnum becomes "", which makes the flag passed below false; for
        // example, a pnum of "123" passes true.
        val profId = repository.getProfile()?.pnum ?: ""
        if (isForTerms)
            viewModel.loadTermsAndConditions(cc, profId.isNotEmpty())
        else
            viewModel.loadPrivacyPolicy(cc, profId.isNotEmpty())
    }

    override fun onDestroy() {
        super.onDestroy()
        // App lock is re-enabled only after the base class has finished its own teardown.
        appLockEnabled = true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The finally block pairs every enter call with an exit call, including the early return
        // on the home button.
        ClickTracer.onMenuItemSelectedEnter(item)
        try {
            when (item.itemId) {
                android.R.id.home -> {
                    finish()
                    return true
                }
            }
            return super.onOptionsItemSelected(item)
        } finally {
            ClickTracer.onMenuItemSelectedExit()
        }
    }

    companion object {
        private const val IS_FOR_TERMS_AND_CONDITIONS = "isForTermsAndConditions"
        private const val COUNTRY_CODE = "countryCode"

        @JvmStatic
        fun createIntent(source: Context, isForTerms: Boolean, countryCode: String?): Intent {
            return Intent(source, TermsAndPrivacyActivity::class.java).apply {
                // CLEAR_TOP means that if this activity is already in the task, the activities
                // above it are closed rather than a second copy being stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(IS_FOR_TERMS_AND_CONDITIONS, isForTerms)
                putExtra(COUNTRY_CODE, countryCode)
            }
        }
    }
}
