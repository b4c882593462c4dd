/*
 * Screen shown when a profile can't be found. It fills its title, description, button and subtitle
 * from translated text that ProfileNotFoundViewModel loads, and shows a footer while that load
 * runs. onCreate inflates the binding, wires both buttons and then subscribes to the model's three
 * LiveData fields. The translation callback picks either a tappable article link or an HTML link
 * text, depending on isIntercomEnabled. Both buttons finish this activity.
 */
package com.norravel.ashleymadison.xgen.ui.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.core.view.isVisible
import com.norravel.ashleymadison.xgen.data.model.translation.ProfileNotFoundResponse
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import app.binding.ButtonPanelBinding2
import app.util2.HtmlTextFormatter
import app.ui.common.observeNonNull
import androidx.core.text.HtmlCompat
import tracing.ClickTracer
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileNotFoundActivity : BaseActivity() {
    private lateinit var binding: ButtonPanelBinding2

    private val viewModel by viewModel<ProfileNotFoundViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ButtonPanelBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        binding.primaryButton.setOnClickListener {
            ClickTracer.enter(it)
            try {
                // Passes open_discover=true to MainActivity and then finishes, so going back from
                // the next screen doesn't return here.
                val intent = Intent(this, MainActivity::class.java).apply {
                    putExtra("open_discover", true)
                }
                startActivity(intent)
                finish()
            } finally {
                ClickTracer.exit()
            }
        }

        binding.closeButton.setOnClickListener {
            ClickTracer.enter(it)
            try {
                finish()
            } finally {
                ClickTracer.exit()
            }
        }

        // The subscriptions come after binding is assigned because every callback writes into
        // binding.
        observeNonNull(viewModel.responseData, ::onProfileNotFoundTranslations)
        observeNonNull(viewModel.errorData, ::onError)
        observeNonNull(viewModel.loadingData, ::onIsLoadingUpdated)
    }

    private fun onProfileNotFoundTranslations(data: ProfileNotFoundResponse?) {
        // If the response is null or has no profileNotAvailable, the layout keeps its default
        // text.
        data?.profileNotAvailable?.let { profileNotFound ->
            binding.apply {
                primaryButton.text = profileNotFound.ctaDiscover
                titleText.text = profileNotFound.title
                descriptionText.text = profileNotFound.description
                // An empty description collapses the view rather than leaving a blank gap.
                descriptionText.isVisible = profileNotFound.description.isNotEmpty()
                if (viewModel.isIntercomEnabled()) {
                    showLearnMoreLink(profileNotFound.ctaLearnMore, profileNotFound.articleId)
                } else {
                    showLinkText(profileNotFound.link)
                }
            }
        }
    }

    private fun showLinkText(html: String?) {
        html?.let {
            binding.apply {
                // LinkMovementMethod makes the anchors in the rendered HTML respond to taps; a
                // null html leaves the subtitle as it was.
                subtitleText.movementMethod = LinkMovementMethod.getInstance()
                subtitleText.text = with(HtmlTextFormatter) { it.fromHtml() }
            }
        }
    }

    private fun showLearnMoreLink(text: String, articleId: String) {
        binding.apply {
            // The text is wrapped in <u> so it looks like a link, and flag 0 is the legacy parsing
            // mode. Here the click listener below opens the article, not a URL span.
            subtitleText.text = HtmlCompat.fromHtml(
                "<u>$text</u>",
                0
            )
            subtitleText.setOnClickListener {
                ClickTracer.enter(it)
                try {
                    viewModel.openIntercomArticle(articleId)
                } finally {
                    ClickTracer.exit()
                }
            }
        }
    }

    private fun onError(throwable: Throwable) {
        timber.log.Timber.e(throwable)
    }

    private fun onIsLoadingUpdated(isLoading: Boolean?) {
        // A null value leaves the footer as it is.
        when (isLoading) {
            true -> binding.footer.root.isVisible = true
            false -> binding.footer.root.isVisible = false
            null -> { /* no-op */
            }
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, ProfileNotFoundActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
    }
}
