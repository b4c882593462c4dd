package app.ui.settings

import androidx.collection.ArrayMap
import app.util2.PermissionHelper

/**
 * Fragment that can dispatch pending permission requests
 * through [PermissionHelper].
 */
open class RequestDispatcherFragment : SubMenuFragment() {
    private val dispatchers: MutableMap<Int, PermissionHelper> = ArrayMap()

    /** This fragment does not require a back listener. */
    override fun isBackEnabled(): Boolean = false

    /** Register a dispatcher to handle permission requests. */
    protected fun registerDispatcher(dispatcher: PermissionHelper) {
        synchronized(dispatchers) {
            var requestCode = dispatcher.getRequestCode()

            // keep the dispatcher until its result arrives
            if (!dispatchers.containsKey(requestCode) &&
                !dispatcher.requestPermissions(this)
            ) {
                dispatchers[requestCode] = dispatcher
            }
        }
    }

    /** Forward permission result to the registered dispatcher. */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // look up dispatchers for the request code
        synchronized(dispatchers) {
            // Each dispatcher is removed before it is called, so it gets the result once; the loop
            // also drains any registered again under this code during the callback.
            var dispatcher = dispatchers.remove(requestCode)
            while (dispatcher != null) {
                // delegate result to pending dispatcher
                dispatcher.onRequestPermissionsResult(grantResults)

                // look up another dispatcher registered for the request code
                dispatcher = dispatchers.remove(requestCode)
            }
        }
    }
}
