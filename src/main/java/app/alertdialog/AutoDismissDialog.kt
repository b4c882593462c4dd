package app.alertdialog
import tracing.ClickTracer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.ToolbarActionBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * A custom dialog that will automatically dismiss itself after a 3-second timeout.
 * If the user clicks the button, the dialog will be dismissed immediately.
 */
class AutoDismissDialog : BaseDialogFragment() {

    // A disposable to manage the Rx timer's lifecycle.
    private var dismissTimer: Disposable? = null

    private lateinit var binding: ToolbarActionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = ToolbarActionBinding.inflate(
            inflater, container, false
        )
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super widens the window to 90% of the screen width.
        super.onViewCreated(view, savedInstanceState)

        // Set up the views specific to this dialog.
        binding.labelText.text = arguments?.getString("ARG_DIALOG_TITLE") ?: ""

        // Set up the button's click listener.
        binding.actionButton.setOnClickListener { onDismissClick(it) }

        // Start the new timer, delivered on the main thread.
        dismissTimer = Observable
            .timer(3000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _: Long ->
                dismissAllowingStateLoss()
            }
    }

    /**
     * The timer starts only in onViewCreated. A dialog that is paused and then resumed without
     * rebuilding its view stays open until the button is pressed.
     */
    override fun onPause() {
        super.onPause()
        // Cancel the pending auto-dismiss.
        dismissTimer?.dispose()
    }

    // Click entry point, wrapped in the click tracer.
    private fun onDismissClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            dismissDialog()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun dismissDialog() {
        // The click or the timer can fire after the state is saved. Plain dismiss() would throw
        // IllegalStateException then.
        dismissAllowingStateLoss()
    }

    companion object Factory {
        /**
         * Static factory method to create a new instance of this dialog.
         * This centralizes the logic for creating the dialog and its required arguments.
         *
         * @param dialogTitle The text to display in the dialog's custom view.
         * @return A new AutoDismissDialog instance.
         */
        fun newInstance(dialogTitle: String): AutoDismissDialog {
            // Kept in arguments because the framework recreates fragments through the no-argument
            // constructor. A missing title shows as empty text.
            val args: Bundle = bundleOf("ARG_DIALOG_TITLE" to dialogTitle)
            return AutoDismissDialog().also {
                it.arguments = args
            }
        }
    }
}
