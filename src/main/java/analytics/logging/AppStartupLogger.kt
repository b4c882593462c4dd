package analytics.logging

import app.startup2.AppStartupInstant
import logging.DtxLogger

/**
 * Logs each app start phase as it closes.
 */
class AppStartupLogger {
    fun logPhase(start: AppStartupInstant, end: AppStartupInstant) {
        DtxLogger.log("dtxAppStart", "${start.type.key} .. ${end.type.key}: ${end.time - start.time} ms")
    }
}
