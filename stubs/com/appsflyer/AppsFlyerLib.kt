// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry here serves.
// It keeps the SDK's device-side state: the install's AppsFlyer id (generated once and stored in the app's
// preferences, as the SDK does), the customer user id, consent, uninstall token and the in-app events logged
// after start. There is no AppsFlyer server here, so start() reports that conversion data could not be fetched.
package com.appsflyer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(map: Map<String, Any>?)

    fun onConversionDataFail(s: String?)

    fun onAppOpenAttribution(map: Map<String, String>?)

    fun onAttributionFailure(s: String?)
}

class AppsFlyerConsent private constructor(
    val isUserSubjectToGDPR: Boolean,
    val hasConsentForDataUsage: Boolean,
    val hasConsentForAdsPersonalization: Boolean,
) {
    companion object {
        @JvmStatic
        fun forGDPRUser(hasConsentForDataUsage: Boolean, hasConsentForAdsPersonalization: Boolean) =
            AppsFlyerConsent(true, hasConsentForDataUsage, hasConsentForAdsPersonalization)
    }
}

class AppsFlyerLib private constructor() {
    private val lock = Any()
    private var devKey: String? = null
    private var listener: AppsFlyerConversionListener? = null
    private var debugLog = false
    private var consent: AppsFlyerConsent? = null
    private var started = false
    private var customerUserId: String? = null
    private var uninstallToken: String? = null
    private val events = ArrayList<Pair<String, Map<String, Any>?>>()

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = apply {
        synchronized(lock) {
            this.devKey = devKey
            this.listener = listener
        }
    }

    fun setDebugLog(enabled: Boolean) = synchronized(lock) { debugLog = enabled }

    fun setConsentData(consentData: AppsFlyerConsent) = synchronized(lock) { consent = consentData }

    fun start(context: Context) {
        val toTell = synchronized(lock) {
            if (devKey.isNullOrEmpty() || started) return
            started = true
            listener
        } ?: return
        Handler(Looper.getMainLooper()).post {
            toTell.onConversionDataFail("AppsFlyer server unreachable: no conversion data")
        }
    }

    fun getAppsFlyerUID(context: Context): String {
        val prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        synchronized(lock) {
            prefs.getString(UID_KEY, null)?.let { return it }
            val uid = "${System.currentTimeMillis()}-${UUID.randomUUID().mostSignificantBits.toULong()}"
            prefs.edit().putString(UID_KEY, uid).apply()
            return uid
        }
    }

    fun setCustomerUserId(id: String?) = synchronized(lock) { customerUserId = id }

    fun updateServerUninstallToken(context: Context, token: String) = synchronized(lock) { uninstallToken = token }

    /** Events are kept only once the SDK has started, as the SDK drops them before. */
    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) = synchronized(lock) {
        if (started) events.add(eventName to eventValues)
    }

    companion object {
        private const val UID_KEY = "AF_INSTALLATION"
        private val shared by lazy { AppsFlyerLib() }

        @JvmStatic
        fun getInstance(): AppsFlyerLib = shared
    }
}
