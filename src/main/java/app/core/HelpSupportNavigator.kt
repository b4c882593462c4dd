/*
 * Opens the help and support screen when the url starts with either support prefix; any other url
 * is ignored and nothing is started.
 */
package app.core

import android.app.Activity
import android.content.Intent
import com.norravel.ashleymadison.xgen.ui.helpandsupport.HelpAndSupportActivity

object HelpSupportNavigator {
    @JvmStatic
    fun handleSupportUrl(activity: Activity, url: String) {
        if (url.startsWith("contactform") || url.startsWith("open-customer-support")) {
            val helpIntent = Intent(activity, HelpAndSupportActivity::class.java)
            activity.startActivity(helpIntent)
        }
    }
}
