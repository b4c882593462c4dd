/*
 * Base fragment that clears any title on the host activity's support action bar when created, and
 * releases its view tree when the view is destroyed, logging rather than rethrowing any failure
 * from that release.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.core.AMUtils

abstract class BaseFragment: Fragment() {

    /**
     * Returns the host activity, which is null while the fragment is not attached.
     */
    override fun getContext(): Context? = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Remove fragment title
        val scope = requireActivity() as AppCompatActivity
        val ab = scope.getSupportActionBar()
        if (ab != null) {
            if (ab.title != null) {
                ab.title = null as CharSequence?
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            AMUtils.releaseViews(view)
        } catch (ex: Exception) {
            timber.log.Timber.d("unbindDrawables exception")
        }
    }
}
