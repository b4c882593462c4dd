package imaging.viewtarget

import android.view.View
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Disposes the current request loaded into this view when it's detached. */
class ViewTargetRequestManager(
    private val view: View,
) : View.OnAttachStateChangeListener {

    private var result: TargetDelegate? = null
    private var currentJob: Job? = null
    private var currentRequest: ViewTargetRequestDelegate? = null
    private var isAttached = false

    /**
     * Cancels any pending clear and schedules a new one. Main.immediate runs it inline when
     * already on the main thread.
     */
    @Synchronized
    fun dispose() {
        // Cancel the current in progress job, if there is one.
        currentJob?.cancel()

        // Clear the view target's request.
        currentJob = GlobalScope.launch(Dispatchers.Main.immediate) {
            setRequest(null)
        }

        // Clear the result.
        result = null
    }

    @Synchronized
    fun newRequest(job: Deferred<ImageResult>): TargetDelegate {
        val result = result
        // The existing TargetDelegate is reused only on the main thread right after a reattach.
        // Resetting isAttached limits reuse to the first request after that.
        if (result != null && isMainThread() && isAttached) {
            this.isAttached = false
            result.start(job)
            return result
        }

        // Cancelling a queued clear from dispose keeps it from wiping the request about to be set.
        currentJob?.cancel()
        currentJob = null

        return TargetDelegate(view, job).also { this.result = it }
    }

    /**
     * The previous request is always disposed before it is replaced, including when null is
     * passed.
     */
    fun setRequest(request: ViewTargetRequestDelegate?) {
        // Dispose the current request.
        currentRequest?.dispose()

        // Set the new request.
        currentRequest = request
    }

    /**
     * When the view is reattached to the window, make sure to call [restart].
     */
    override fun onViewAttachedToWindow(view: View) {
        // If no request was set, or it was cleared, there is nothing to restart.
        val currentRequest = currentRequest ?: return
        isAttached = true
        currentRequest.restart()
    }

    override fun onViewDetachedFromWindow(view: View) {
        currentRequest?.dispose()
    }
}
