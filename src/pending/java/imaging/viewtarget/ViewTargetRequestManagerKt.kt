package imaging.viewtarget

import android.view.View
import imaging.res.ViewTags

internal val View.requestManager: ViewTargetRequestManager
    get() {
        // Check if this View already has a request manager.
        val current = getTag(ViewTags.requestManagerId) as? ViewTargetRequestManager
        if (current != null) return current

        // The tag is read again under the view's lock, so two callers cannot both create and
        // register a manager.
        return synchronized(this) {
            // Check the view's tag again.
            val searchAgain = getTag(ViewTags.requestManagerId) as? ViewTargetRequestManager
            if (searchAgain != null) return searchAgain

            // Create and attach a new request manager.
            ViewTargetRequestManager(this).also {
                // The listener lets detach dispose the request and reattach restart it.
                addOnAttachStateChangeListener(it)
                setTag(ViewTags.requestManagerId, it)
            }
        }
    }
