/*
 * A settings sub-screen that, once attached, opens the accessibility page in an external viewer,
 * using the profile's own link when there is one and a fixed fallback address otherwise.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.settings.SubMenuFragment
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import org.koin.android.ext.android.inject

class AccessibilityFragment : SubMenuFragment() {

    override fun isBackEnabled(): Boolean {
        return true
    }

    private val profileRepository: ProfileRepository by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val profile = profileRepository.getProfile()
        val uri = profile?.accessibilityUri ?: Uri.parse("https://www.company.example/accessibility/")

        // This runs on every attach, so attaching the fragment again launches the viewer again.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
