/*
 * Sends error reports and session-cancellation notices to the backend through InquiryService, each
 * in its own coroutine launched on the IO dispatcher from a private scope. An error payload comes
 * either from a caught InternalErrorInfo serialized whole with Moshi, or from logs that
 * ErrorLogger has collected per subsystem. Each public method returns the launched Job
 * immediately, so callers wait for the network call only if they join it.
 */
package app.inquiry.bridge

import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.internal.ErrorLog
import com.jalrador.sdk2.inquiry.internal.network.ErrorRequest
import com.jalrador.sdk2.inquiry.internal.network.ErrorRequestMappers
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.ErrorLogger
import logging.LogLevel
import service.InquiryService

class ErrorReportingManager(
    private val inquiryService: InquiryService,
    private val moshi: Moshi,
    private val logger: ErrorLogger,
) {
    /**
     * SupervisorJob keeps one failed report from cancelling the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    
    private suspend fun reportError(
        sessionToken: String,
        subsystem: String,
        errorType: ErrorRequest.Type,
        level: LogLevel = LogLevel.Error,
    ) {
        val logs = logger.collectLogs(subsystem, level)
        // Nothing is sent for a subsystem whose collected logs are null, empty or only whitespace.
        if (logs.isNullOrBlank()) return

        val errorLogsJson = ErrorLog(logs)
        val logsJson = moshi.adapter(ErrorLog::class.java).toJsonValue(errorLogsJson)
        inquiryService.sendErrorReport(
            sessionToken,
            ErrorRequest(errorType, logsJson)
        )
    }

    /** Reports an error to the backend. */
    fun reportError(
        sessionToken: String,
        errorInfo: InternalErrorInfo,
    ) = scope.launch(Dispatchers.IO) {
        // The request type is derived from the error info, and the info itself is embedded as a
        // JSON value.
        val request = ErrorRequest(
            ErrorRequestMappers.toRequestType(errorInfo),
            moshi.adapter(InternalErrorInfo::class.java).toJsonValue(errorInfo)
        )
        inquiryService.sendErrorReport(sessionToken, request)
    }

    /**
     * Reports NFC, network and integrity error logs and then clears them.
     */
    fun reportErrors(sessionToken: String) = scope.launch(Dispatchers.IO) {
        reportError(sessionToken, "com.jalrador.sdk2.inquiry.nfc", ErrorRequest.Type.Nfc)
        reportError(sessionToken, "com.jalrador.sdk2.inquiry.network", ErrorRequest.Type.Network)
        reportError(sessionToken, "com.jalrador.sdk2.inquiry.integrity", ErrorRequest.Type.Other)
        // Clearing runs only after all three sends return; if any send throws, the coroutine ends
        // first and the logs are kept.
        logger.clearLogs()
    }

    /**
     * Let's backend know the session was cancelled
     */
    fun reportSessionCancelled(sessionToken: String) = scope.launch(Dispatchers.IO) {
        inquiryService.sendSessionCancelled(sessionToken)
    }
}
