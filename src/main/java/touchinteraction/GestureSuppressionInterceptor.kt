/*
 * Tracks one touch sequence at a time and, when it ends, decides whether native events are emitted
 * and whether actions buffered during the sequence run or are dropped. recordSequenceStart
 * precedes resolveSequence2, and every read or write of the shared state happens under lock.
 */
package touchinteraction

internal class GestureSuppressionInterceptor(
    private val timeProvider: app.time.TimeProvider,
) : SuppressionInterceptor {

    private var lastGestureTimeMillis = 0L
    private var sequenceActive = false
    private var crossPlatformHandled = false
    private val lock = Any()
    private val bufferedActions = ArrayList<Runnable>()

    /**
     * Clears the cross-platform flag so that a value left from an earlier sequence cannot affect
     * this one.
     */
    override fun recordSequenceStart() {
        synchronized(lock) {
            sequenceActive = true
            crossPlatformHandled = false
            logging.DebugLogger.log(TAG, "[Suppression] recordSequenceStart -> sequenceActive=true")
        }
    }

    /**
     * Under the lock this clears the flags, settles the buffer and picks the mode; any forwarded
     * actions run only after the lock is released. Example: wasGesture=false with two buffered
     * actions runs both in order and returns EMIT_NATIVE_EVENT.
     */
    override fun resolveSequence2(wasGesture: Boolean): app.gesture.NativeEventMode {
        val decision: app.gesture.NativeEventMode
        val actionsToForward: List<Runnable>

        synchronized(lock) {
            sequenceActive = false

            // When the cross-platform path has already handled the sequence, buffered actions are
            // dropped without running. A gesture then yields SKIP_NATIVE_EVENT and a plain touch
            // yields EMIT_NATIVE_EVENT; returning here also releases the lock.
            if (crossPlatformHandled) {
                crossPlatformHandled = false
                bufferedActions.clear()
                logging.DebugLogger.log(TAG, "[Suppression] resolveSequence -> cross-platform responder already handled, skipping")
                return if (wasGesture) app.gesture.NativeEventMode.SKIP_NATIVE_EVENT
                else app.gesture.NativeEventMode.EMIT_NATIVE_EVENT
            }

            // A gesture drops every buffered action and stamps lastGestureTimeMillis with the
            // current time.
            if (wasGesture) {
                val discardCount = bufferedActions.size
                bufferedActions.clear()
                actionsToForward = emptyList()
                decision = app.gesture.NativeEventMode.EMIT_NATIVE_EVENT
                lastGestureTimeMillis = timeProvider.now()
                logging.DebugLogger.log(TAG, "[Suppression] resolveSequence(gesture) -> discarded $discardCount buffered actions")
            } else {
                // Copies the buffer before clearing it, because the actions run after the lock is
                // gone.
                actionsToForward = ArrayList(bufferedActions)
                bufferedActions.clear()
                decision = app.gesture.NativeEventMode.EMIT_NATIVE_EVENT
            }
        }

        // Buffered actions run outside the lock
        if (actionsToForward.isNotEmpty()) {
            // Running the actions outside the lock keeps other threads from blocking on them; the
            // copy keeps the order in which they were buffered.
            for (action in actionsToForward) {
                action.run()
            }
            logging.DebugLogger.log(TAG, "[Suppression] resolveSequence(touch) -> forwarded ${actionsToForward.size} buffered actions")
        }

        return decision
    }

    companion object {
        private const val TAG = "GestureSuppressionInterceptor"
    }
}
