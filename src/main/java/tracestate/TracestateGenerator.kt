/*
 * Builds a tracestate header entry from the session context set by configure and updateSession,
 * puts it in front of any incoming tracestate, and trims the result to 512 characters. The context
 * lives in one volatile, immutable value that is replaced as a whole, so each read sees a
 * consistent set of fields. configure must run before buildTracestate returns anything other than
 * null. The enabled flag is only stored and returned here.
 */
package tracestate

import logging.DebugLogger

object TracestateGenerator {
    @Volatile
    private var context: TracestateContext = TracestateContext()

    @Volatile
    private var enabled: Boolean = true

    /**
     * Joins the first numberOfParts dash-separated groups, so "a-b-c-d" with the default of 3
     * gives "abc".
     */
    private fun takeUuidParts(uuid: String, numberOfParts: Int = 3) : String {
        return uuid.split("-").take(numberOfParts).joinToString(separator="")
    }

    // Drops over-long entries first, then entries from the end, until the header fits into maxLength.
    private fun trimTracestate(tracestate: String, maxLength: Int = 512, maxEntryLength: Int = 128) : String {
        if (tracestate.length <= maxLength) {
            return tracestate
        }

        val entries = tracestate.split(",").toMutableList()

        // Removals go to this copy so that the loop over entries is not changed while it runs.
        val filteredEntries = entries.toMutableList()
        var trimmed: String = filteredEntries.joinToString(separator=",")

        for (entry in entries) {
            if (trimmed.length <= maxLength) {
                break
            }
            if (entry.length > maxEntryLength) {
                filteredEntries.remove(entry)
                trimmed = filteredEntries.joinToString(separator = ",")
            }
        }

        // Then drops whole entries from the end, where the incoming entries sit, and may remove
        // every entry.
        while (trimmed.length > maxLength && filteredEntries.isNotEmpty()) {
            filteredEntries.removeAt(filteredEntries.size - 1)
            trimmed = filteredEntries.joinToString(separator = ",")
        }

        return trimmed
    }

    fun buildTracestate(tracestate: String?, parentId: String): String? {
        // Reads the volatile field once, so the checks and the header use the same snapshot even
        // if configure runs at the same time.
        val ctx = context

        if (ctx.tracestateKeyPrefix.isEmpty() ||
            ctx.instanceId.isEmpty() ||
            ctx.userSessionId.isEmpty() ||
            ctx.applicationId.isEmpty() ||
            parentId.isEmpty())
        {
            DebugLogger.log(
                "dtxWebRequestHeader",
                "Tracestate header cannot be generated, not enough context is set"
            )
            return null
        }

        // For example, prefix "p", parentId "x", applicationId "a-b-c-d", instanceId "i" and
        // userSessionId "s" give "p@dtr=1;x;0;abc;i;s".
        val newTracestate = "${ctx.tracestateKeyPrefix}@dtr=1;${parentId};0;${takeUuidParts(ctx.applicationId)};${ctx.instanceId};${ctx.userSessionId}"

        if (tracestate != null) {
            // The new entry goes first, so trimming from the end keeps it and drops incoming
            // entries.
            val finalTracestate = trimTracestate(newTracestate + "," + tracestate)
            DebugLogger.log("dtxWebRequestHeader", "Tracestate header is generated $finalTracestate")
            return finalTracestate
        } else {
            val finalTracestate = trimTracestate(newTracestate)
            DebugLogger.log("dtxWebRequestHeader", "Tracestate header is generated $finalTracestate")
            return finalTracestate
        }
    }

    fun isConfigured(): Boolean {
        val ctx = context
        return ctx.tracestateKeyPrefix.isNotEmpty() &&
                ctx.instanceId.isNotEmpty() &&
                ctx.userSessionId.isNotEmpty() &&
                ctx.applicationId.isNotEmpty()
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun configure(tracestateKeyPrefix: String, instanceId: String, userSessionId: String, applicationId: String) {
        context = TracestateContext(
            tracestateKeyPrefix = tracestateKeyPrefix,
            instanceId = instanceId,
            userSessionId = userSessionId,
            applicationId = applicationId)
    }

    fun updateSession(instanceId: String, userSessionId: String) {
        // copy keeps the prefix and applicationId, so before configure they stay empty and
        // buildTracestate keeps returning null.
        context = context.copy(instanceId = instanceId, userSessionId = userSessionId)
    }

    private data class TracestateContext(
        val tracestateKeyPrefix: String = "",
        val instanceId: String = "",
        val userSessionId: String = "",
        val applicationId: String = ""
    )
}
