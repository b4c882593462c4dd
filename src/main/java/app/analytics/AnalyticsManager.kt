/*
 * Forwards app events to Firebase Analytics and to a backend repository, and sets consent, user ID
 * and user properties. Most public track and log methods hand their work to BackgroundTaskRunner,
 * whose blocks end in the private helpers that call firebaseAnalytics.logEvent. postEvent instead
 * launches on appScope with ioDispatcher. trackAction builds an event through
 * AnalyticsEventFactory and adds fields from the stored profile before sending. logProductEvent
 * turns ProductDetails into one bundle and passes it on through logEventWithBundle, while the
 * consent and identity setters call Firebase directly on the caller's thread.
 */
package app.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import app.core.BackgroundTaskRunner
import app.repository.AnalyticsRepository
import app.ui.common.toAnalyticsBundle
import com.norravel.ashleymadison.xgen.data.model.analytics.PostEventRequest
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.android.billingclient.api.ProductDetails
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tracking.AnalyticsEventFactory

class AnalyticsManager(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val analyticsRepository: AnalyticsRepository,
    private val profileRepository: ProfileRepository,
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) {

    fun trackAction(actionName: String, screenName: String? = null) {
        // The profile lookup runs inside the block passed to BackgroundTaskRunner, not before the
        // call.
        BackgroundTaskRunner.runInBackground { logActionWithProfile(actionName, screenName) }
    }

    /** A Firebase event; the optional label goes along as its "label" parameter. */
    @JvmOverloads
    fun trackEvent(key: String, label: String? = null) {
        BackgroundTaskRunner.runInBackground {
            // With no label, the event is still logged, but with an empty Bundle.
            sendEventWithBundle(key, if (label == null) Bundle() else bundleOf("label" to label))
        }
    }

    fun logEvent(key: String) {
        BackgroundTaskRunner.runInBackground { sendEvent(key) }
    }

    fun logEventWithBundle(key: String, bundle: Bundle) {
        BackgroundTaskRunner.runInBackground { sendEventWithBundle(key, bundle) }
    }

    fun logProductEvent(
        screenName: String,
        eventName: String,
        productDetailsList: List<ProductDetails?>,
        eventBundle: Bundle = bundleOf()
    ) {
        val bundle = bundleOf(
            "screen_name" to screenName,
        )

        // Bundle.putAll replaces existing keys, so a "screen_name" entry in eventBundle overrides
        // the screenName argument.
        bundle.putAll(eventBundle)

        // For begin_checkout, every non-null product goes into the "items" array; nulls are
        // dropped, so a list of only nulls yields an empty array.
        if (eventName == "begin_checkout") {
            val items = productDetailsList.filterNotNull().map { it.toAnalyticsBundle() }

            bundle.putParcelableArray(
                "items",
                items.toTypedArray()
            )
        } else {
            // Other events use only the first entry. An empty list or a null first entry returns
            // without logging, and the product keys overwrite same-named keys from eventBundle.
            val product = productDetailsList.firstOrNull() ?: return
            bundle.putAll(product.toAnalyticsBundle())
            bundle.putString("payment_type", "Android IAP")
            bundle.putBoolean("method", true)
        }

        logEventWithBundle(eventName, bundle)
    }

    fun postEvent(eventName: String, data: Map<String, String>? = null) {
        // The launched job is not returned, so callers cannot await the post or observe its
        // failure.
        appScope.launch(ioDispatcher) {
            analyticsRepository.postEvent(PostEventRequest(eventName, data))
        }
    }

    fun setAnalyticsConsent(enabled: Boolean) {

        // One flag drives all four consent types; for example, false sets DENIED for analytics
        // storage, ad storage, ad personalization and ad user data.
        val status = if (enabled) ConsentStatus.GRANTED else ConsentStatus.DENIED

        val consent = mapOf(
            ConsentType.ANALYTICS_STORAGE to status,
            ConsentType.AD_STORAGE to status,
            ConsentType.AD_PERSONALIZATION to status,
            ConsentType.AD_USER_DATA to status
        )

        firebaseAnalytics.setConsent(consent)
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
    }

    fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    fun setUserProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key, value)
    }

    private fun logActionWithProfile(
        actionName: String,
        screenName: String?,
    ) {
        val eventBuilder = AnalyticsEventFactory.createEvent(actionName)
        // With no stored profile, the event is sent without any of the profile fields below.
        val profile = profileRepository.getProfile()
        if (profile != null) {
            // A missing gender, language or country becomes an empty string, and seeking is
            // "female" whenever isSeekingMale is false.
            val gender = profile.gender ?: ""
            val seeking = if (profile.isSeekingMale) "male" else "female"
            // Only the exact strings "Attached" and "Single" are mapped; "single" or a null value
            // becomes the literal string "null".
            val maritalStatus = when (profile.married_status) {
                "Attached" -> "attached"
                "Single" -> "single"
                else -> "null"
            }
            val language = profile.language ?: ""
            val registeredCountry = profile.country_code.orEmpty()
            val membership = if (profile.isFullMember) "full" else "guest"

            eventBuilder.put("gender", gender)
            eventBuilder.put("seeking", seeking)
            eventBuilder.put("marital_status", maritalStatus)
            eventBuilder.put("language", language)
            eventBuilder.put("registered_country", registeredCountry)
            eventBuilder.put("membership", membership)
        }

        if (screenName != null) {
            eventBuilder.setScreenName(screenName)
        }

        eventBuilder.send()
    }

    private fun sendEvent(event: String) {
        firebaseAnalytics.logEvent(event, Bundle())
    }

    private fun sendEventWithBundle(event: String, params: Bundle) {
        firebaseAnalytics.logEvent(event, params)
    }
}
