// Stand-in for the Adjust SDK v5 (com.adjust.sdk:adjust-android), which no registry here serves.
// It keeps the SDK's state on the device: the configuration, the events tracked after initSdk (queued, as
// the SDK queues them for its server) and the push token. There is no Adjust server here, so no adid and no
// attribution ever arrive: getAdid answers null and the attribution listener is never called.
package com.adjust.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS }

class AdjustAttribution {
    @JvmField var network: String? = null
    @JvmField var clickLabel: String? = null
}

fun interface OnAttributionChangedListener {
    fun onAttributionChanged(attribution: AdjustAttribution?)
}

fun interface OnAdidReadListener {
    fun onAdidRead(adid: String?)
}

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var logLevel: LogLevel = LogLevel.INFO
    internal var attributionListener: OnAttributionChangedListener? = null

    fun setOnAttributionChangedListener(listener: OnAttributionChangedListener?) {
        attributionListener = listener
    }

    companion object {
        const val ENVIRONMENT_SANDBOX = "sandbox"
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

class AdjustEvent(val eventToken: String) {
    val callbackParameters = LinkedHashMap<String, String>()

    fun addCallbackParameter(key: String, value: String) {
        callbackParameters[key] = value
    }
}

object Adjust {
    private val lock = Any()
    private var config: AdjustConfig? = null
    private var pushToken: String? = null
    private val queue = ArrayList<AdjustEvent>()

    @JvmStatic
    fun initSdk(adjustConfig: AdjustConfig) = synchronized(lock) {
        require(adjustConfig.appToken.isNotEmpty()) { "Missing app token" }
        config = adjustConfig
    }

    /** Before initSdk the SDK drops events, as the real one does. */
    @JvmStatic
    fun trackEvent(event: AdjustEvent) = synchronized(lock) {
        if (config != null) queue.add(event)
    }

    @JvmStatic
    fun getAdid(listener: OnAdidReadListener) {
        Handler(Looper.getMainLooper()).post { listener.onAdidRead(null) }
    }

    @JvmStatic
    fun setPushToken(token: String, context: Context) = synchronized(lock) { pushToken = token }
}
