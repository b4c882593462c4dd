package app.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.OnSubMenuBackListener
import tracing.ClickTracer
import com.norravel.ashleymadison.xgen.R

/**
 * Abstract base for settings submenu screens.
 *
 * Manages the back button, close button, and optional
 * navigation via [OnSubMenuBackListener].
 */
abstract class SubMenuFragment : Fragment() {
    protected var contentContainer: ViewGroup? = null
    protected var titleView: TextView? = null
    protected var backButton: TextView? = null
    protected var closeButton: ImageView? = null
    private var backListener: OnSubMenuBackListener? = null

    /** Return true to require the host to implement [OnSubMenuBackListener]. */
    protected abstract fun isBackEnabled(): Boolean

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (isBackEnabled()) {
            // Fails at attach time when back is enabled but the host does not implement the
            // listener.
            backListener = context as? OnSubMenuBackListener
                ?: throw IllegalStateException(
                    "$context must implement OnSubMenuBackListener",
                )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the old host once the fragment is detached.
        backListener = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Runs before the buttons are wired, so subclasses can assign the view fields here; fields
        // still null get no listeners.
        onBeforeViewCreated()

        backButton?.apply {
            contentDescription = getString(R.string.page_back)
            setOnClickListener { handleBackClick(it) }
        }

        closeButton?.setOnClickListener { handleCloseClick(it) }

        onViewReady()
    }

    /** Called at the start of view setup, before the buttons are wired. */
    protected open fun onBeforeViewCreated() { }

    /** Called after the buttons are wired. */
    protected open fun onViewReady() { }

    /** Override to handle back button tap. */
    protected open fun onBackClicked() { }

    /** Override to handle close button tap. */
    protected open fun onCloseClicked() {
        // With back disabled the listener is never set, so this default close does nothing.
        backListener?.onSubMenuBack()
    }

    protected fun hideBackButton() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        backButton?.visibility = View.INVISIBLE
    }

    fun clearBackListener() {
        backListener = null
    }

    private fun handleBackClick(view: View) {
        // onClickEnd sits in finally so start and end stay paired even if the handler throws.
        ClickTracer.onClickStart(view)
        try {
            dispatchBackClick(view)
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    private fun handleCloseClick(view: View) {
        ClickTracer.onClickStart(view)
        try {
            dispatchCloseClick(view)
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    private fun dispatchBackClick(view: View) {
        onBackClicked()
    }

    private fun dispatchCloseClick(view: View) {
        onCloseClicked()
    }
}
