package tracking

import com.dynatrace.android.agent.Dynatrace

/** Builds a named user action with its properties and reports it to the monitoring agent on send(). */
object AnalyticsEventFactory {
    fun createEvent(actionName: String): AnalyticsEvent = AnalyticsEvent(actionName)
}

class AnalyticsEvent(private val actionName: String) {
    private val properties = LinkedHashMap<String, String>()
    private var screenName: String? = null

    fun put(key: String, value: String): AnalyticsEvent = apply { properties[key] = value }

    fun setScreenName(name: String): AnalyticsEvent = apply { screenName = name }

    fun send() {
        val props = (screenName?.let { mapOf("screen_name" to it) }.orEmpty() + properties)
            .entries.joinToString(",") { "${it.key}=${it.value}" }
        Dynatrace.reportAction(if (props.isEmpty()) actionName else "$actionName [$props]", 0)
    }
}
