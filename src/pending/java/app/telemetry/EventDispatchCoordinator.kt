/*
 * Wires event dispatch: one lock is created here and handed to the timer scheduler, which the
 * dispatch timer then uses together with the clock. JSON events come back through the timer's
 * callback into dispatchEvent, which attaches session info and forwards them to the event
 * dispatcher.
 */
package app.telemetry

import analytics.timing.EventDispatcher
import app.config2.ConfigurationDataSource
import app.time.TimeProvider
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import rum.agent.SessionInfoProvider

class EventDispatchCoordinator(
    private val eventDispatcher: EventDispatcher,
    private val timeProvider: TimeProvider,
    private val serverConfigDataSource: ConfigurationDataSource,
    private val sessionInfoProvider: SessionInfoProvider,
    private val coroutineScope: CoroutineScope
) : EventDispatch {

    private val lock = ReentrantLock()

    private val timerScheduler = TimerScheduler(
        coroutineScope = coroutineScope,
        lock = lock,
        serverConfigDataSource = serverConfigDataSource
    )

    /**
     * Properties initialize top to bottom, so timerScheduler must stay declared above this one to
     * be non-null when read.
     */
    private val dispatchTimer = DispatchTimer(
        timerScheduler = timerScheduler,
        timeProvider = timeProvider,
        onDispatch = ::dispatchEvent
    )

    /**
     * Session info is fetched on each call, so every event carries the session that is current
     * when it is sent.
     */
    private fun dispatchEvent(eventData: JSONObject) {
        val sessionInfo = sessionInfoProvider.getSessionInfo()

        eventDispatcher.dispatch(eventData, sessionInfo)
    }
}
