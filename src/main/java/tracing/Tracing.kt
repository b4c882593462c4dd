package tracing

import android.os.SystemClock
import com.dynatrace.android.agent.Dynatrace

/** Named traces around a piece of work; a finished trace is reported to the monitoring agent with its status and duration. */
object Tracing {
    @JvmStatic fun startTrace(name: String): Trace = Trace(name, SystemClock.elapsedRealtime())

    class Trace internal constructor(private val name: String, private val startMs: Long) {
        private var status: String? = null
        private var finished = false

        fun setStatus(status: String?) { this.status = status }

        /** Reports once; later calls do nothing. */
        fun finish() {
            if (finished) return
            finished = true
            Dynatrace.reportAction(if (status == null) name else "$name: $status", SystemClock.elapsedRealtime() - startMs)
        }
    }
}
