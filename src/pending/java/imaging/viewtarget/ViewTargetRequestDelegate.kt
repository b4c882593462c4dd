package imaging.viewtarget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * A request delegate specifically designed to be used for requests to [ViewTarget]s.
 *
 * This class also handles automatically restoring the request.
 */
class ViewTargetRequestDelegate(
    private val imageLoader: ImageLoader,
    private val initialRequest: ImageRequest,
    private val target: ViewTarget<*>,
    private val lifecycle: Lifecycle?,
    private val job: Job,
) : RequestDelegate, DefaultLifecycleObserver { // We are implementing DefaultLifecycleObserver to be notified about the "onDestroy" event

    /**
     * Registers this delegate for lifecycle events and makes it the view's current request.
     * setRequest disposes whichever request the view held before.
     */
    override fun start() {
        // Start generating lifecycle events.
        lifecycle?.addObserver(this)
        if (target is LifecycleObserver) lifecycle?.addObserver(target)
        // Associate this request with the current view.
        target.view.requestManager.setRequest(this)
    }

    override suspend fun await() {
        // Suspends until the lifecycle reaches at least STARTED. With no lifecycle, the call is
        // skipped and the request proceeds at once.
        lifecycle?.awaitStarted()
    }

    /**
     * Enqueues the original request unchanged, so a reattached view reloads with the same
     * parameters.
     */
    fun restart() {
        // Enqueue another requests to update the view with the same "context".
        imageLoader.enqueue(initialRequest)
    }

    override fun dispose() {
        job.cancel()
        if (target is LifecycleObserver) lifecycle?.removeObserver(target)
        // Removing both observers keeps the lifecycle from holding this delegate or its target
        // after disposal.
        lifecycle?.removeObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dispose the view's current request when the lifecycle is destroyed.
        target.view.requestManager.dispose()
    }

    override fun assertAttached() {
        if (!target.view.isAttachedToWindow) {
            // Setting the request before throwing lets the manager restart it once the view
            // attaches.
            target.view.requestManager.setRequest(this) // use "set" for an early assertion
            throw CancellationException("'ViewTarget.view' must be attached to a window.")
        }
    }
}
