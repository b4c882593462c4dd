// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here serves.
// It keeps what the app reports on the device: the events logged while collection is enabled, the user id,
// user properties and the consent given. Nothing is uploaded, as there is no Firebase backend here.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    enum class ConsentType { ANALYTICS_STORAGE, AD_STORAGE, AD_PERSONALIZATION, AD_USER_DATA }

    enum class ConsentStatus { GRANTED, DENIED }

    class LoggedEvent(val name: String, val params: Bundle)

    private val lock = Any()
    private var collectionEnabled = true
    private var userId: String? = null
    private val userProperties = mutableMapOf<String, String?>()
    private val consent = mutableMapOf<ConsentType, ConsentStatus>()
    private val events = ArrayList<LoggedEvent>()

    fun logEvent(name: String, params: Bundle?) {
        synchronized(lock) {
            if (!collectionEnabled) return
            if (events.size == MAX_EVENTS) events.removeAt(0)
            events.add(LoggedEvent(name, Bundle(params ?: Bundle())))
        }
    }

    fun setUserId(id: String?) = synchronized(lock) { userId = id }

    fun setUserProperty(name: String, value: String?) = synchronized(lock) { userProperties[name] = value }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) = synchronized(lock) { collectionEnabled = enabled }

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) = synchronized(lock) { consent.putAll(consentSettings) }

    companion object {
        private const val MAX_EVENTS = 500
        @Volatile private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: synchronized(this) { instance ?: FirebaseAnalytics().also { instance = it } }
    }
}
