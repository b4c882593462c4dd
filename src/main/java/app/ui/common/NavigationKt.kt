package app.ui.common

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Opens [destination] (a web address) in the app that handles it. */
fun Fragment.navigateTo(destination: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination)))
}
