/*
 * Wraps the Adjust attribution SDK: it starts the SDK in sandbox or production mode, sends event
 * tokens and the push token, and stores attribution details in AppPreferences when the SDK reports
 * them. Each public call runs through runSafely, so an SDK exception is logged and reported as an
 * analytics event instead of reaching the caller. The attribution listener registered in
 * initialize is what fills the stored click id, click time, click label and adid that the
 * read-only properties return, so those stay empty until attribution arrives.
 */
package app.core

import android.content.Context
import app.analytics.AnalyticsManager
import logging.Logger
import app.prefs.AppPreferences
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class AdjustTracker(
    private val context: Context,
    private val analyticsManager: AnalyticsManager,
    private val appPreferences: AppPreferences,
) {
    /**
     * Filled asynchronously by saveAdid after an attribution change, so it is empty until then.
     */
    val adjustId: String get() = appPreferences.getString("adjustId", "")

    val affiliateClickId: String get() = appPreferences.getString("affiliate_click_id")

    val affiliateClickTime: String get() = appPreferences.getString("affiliate_click_time")

    val affiliateClickLabel: String get() = appPreferences.getString("affiliateClickLabel", "")

    fun initialize() = runSafely { configureAndInitSdk() }

    fun trackEventToken(eventToken: String) = runSafely { trackEvent(eventToken) }

    fun updatePushToken(pushToken: String) = runSafely { setPushToken(pushToken) }

    fun reportFirstAdEvent(adId: String) = runSafely { trackFirstAdEvent(adId) }

    fun reportSecondAdEvent(adId: String) = runSafely { trackSecondAdEvent(adId) }

    /**
     * Catches any Exception from the block; the error event is sent on a background runner while
     * the exception is logged on the calling thread, and nothing is rethrown.
     */
    private fun runSafely(action: () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            BackgroundTaskRunner.runInBackground { reportAdjustError() }
            Logger.logException(e)
        }
    }

    private fun configureAndInitSdk() {
        // Non-prod builds use the sandbox environment with verbose SDK logging; all others use
        // production with logs suppressed.
        val useSandbox = AMUtils.isNonProdBuild()
        val environment = if (useSandbox) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(context, ADJUST_APP_TOKEN, environment).apply {
            logLevel = if (useSandbox) LogLevel.VERBOSE else LogLevel.SUPPRESS
            setOnAttributionChangedListener { attribution -> onAttributionChanged(attribution) }
        }
        Adjust.initSdk(config)
    }

    private fun trackEvent(token: String) {
        Adjust.trackEvent(AdjustEvent(token))
    }

    /**
     * A null attribution changes nothing; otherwise the network and click label are stored, with
     * null parts becoming empty strings.
     */
    private fun onAttributionChanged(attribution: AdjustAttribution?) {
        attribution ?: return
        val clickId = attribution.network ?: ""
        val clickLabel = attribution.clickLabel ?: ""

        appPreferences.putString("affiliate_click_id", clickId)
        // The adid arrives through a callback, so it may be saved after the click time and label
        // below.
        Adjust.getAdid { adjustId -> saveAdid(adjustId) }

        // The click time is taken when attribution changes and is formatted in GMT to millisecond
        // precision, so stored values do not depend on the device time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
        val formattedTime = sdf.format(Calendar.getInstance().time)
        appPreferences.putString("affiliate_click_time", formattedTime)
        appPreferences.putString("affiliateClickLabel", clickLabel)
    }

    private fun saveAdid(adjustId: String?) {
        appPreferences.putString("adjustId", adjustId ?: "")
    }

    private fun setPushToken(token: String) {
        Adjust.setPushToken(token, context)
    }

    /**
     * Both ad events attach the ad id as a callback parameter named ad_id and differ only in their
     * event token.
     */
    private fun trackFirstAdEvent(adId: String) {
        val event = AdjustEvent(FIRST_AD_EVENT_TOKEN)
        event.addCallbackParameter("ad_id", adId)
        Adjust.trackEvent(event)
    }

    private fun trackSecondAdEvent(adId: String) {
        val event = AdjustEvent(SECOND_AD_EVENT_TOKEN)
        event.addCallbackParameter("ad_id", adId)
        Adjust.trackEvent(event)
    }

    private fun reportAdjustError() {
        analyticsManager.trackEvent("ANDROID_ADJUST_ERROR")
    }

    companion object {
        private const val ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN"
        private const val FIRST_AD_EVENT_TOKEN = "aym06u"
        private const val SECOND_AD_EVENT_TOKEN = "hjl6vl"
    }
}
