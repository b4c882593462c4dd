/*
 * Opens the privacy policy and terms pages in an external viewer. Each URL joins a host taken from
 * a system property, with trailing slashes trimmed, to a path template filled with the user's
 * language tag. It is launched as a view intent with the new-task flag, which starting an activity
 * from a non-activity context requires.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config3.UrlTemplates
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import java.util.Locale

class WebLinkLauncher(
  private val profileRepository: ProfileRepository,
  private val context: Context
) {
  private val baseUrl = System.getProperty("app.web.host", "https://www.service.example").trimEnd('/')

  // Profile language (or the device locale) as a lowercase tag with dashes, e.g. "en-us".
  private fun languageTag(): String {
    return (profileRepository.getProfile()?.language ?: Locale.getDefault()
      .toString()).lowercase()
      .replace("_", "-")
  }

  private fun openUrl(url: String) {
    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }.also(context::startActivity)
  }

  fun openPrivacyPolicy() {
    "$baseUrl${
      UrlTemplates.getPrivacyPathTemplate().format(languageTag())
    }".let(this::openUrl)
  }

  fun openTermsOfService() {
    "$baseUrl${
      UrlTemplates.getTermsPathTemplate().format(languageTag())
    }".let(this::openUrl)
  }
}
