/*
 * Bridges process lifecycle callbacks to the injected lifecycle manager, logging each start or
 * stop event under its own tag before forwarding it; no state is kept here.
 */
package app.startup

import logging.DtxLogger
import app.lifecycle.ProcessLifecycleCallbacks

internal class AppLifecycleHandler(private val oneAgentLifecycleManager: OneAgentLifecycleManager) :
    ProcessLifecycleCallbacks {

    /**
     * Logs, then forwards process start and stop to the lifecycle manager.
     */
    override fun onAppStart() {
        DtxLogger.log("dtxLifecycle", "onAppStart")
        oneAgentLifecycleManager.start()
    }

    override fun onAppStop() {
        // Uses a different log tag than onAppStart.
        DtxLogger.log("dtxStartStop", "stop OneAgent, unregister lifecycle callbacks")
        oneAgentLifecycleManager.stop()
    }
}
