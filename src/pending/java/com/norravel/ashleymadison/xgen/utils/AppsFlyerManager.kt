/*
 * Wraps the AppsFlyer attribution library and keeps its affiliate data in AppPreferences.
 * initAppsFlyer registers a conversion listener, sets GDPR consent and starts tracking. When
 * conversion data arrives marked non-organic, storeAffiliateAttribution copies selected fields
 * into preferences under fixed keys. The getters and isAffiliateClickExpired read those keys back,
 * so they return defaults until such data has been stored. Customer ids are kept as a JSON string
 * list under a separate key.
 */
package com.norravel.ashleymadison.xgen.utils

import android.content.Context
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.Locale
import ki.JsonHelper
import l6.AppPreferences
import r6.DateDiffUtils
import r6.DateParser
import logging.Logger

class AppsFlyerManager(
    private val context: Context,
    private val appsFlyerLib: AppsFlyerLib,
    private val appPreferences: AppPreferences
) {
    /**
     * Steps run in order: init with the listener, logging settings, consent, then start, so
     * consent is already set when tracking begins.
     */
    fun initAppsFlyer() {
        val conversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(map: Map<String, Any>?) {
                // A null conversion map is ignored and no preference is written.
                map?.let { storeAffiliateAttribution(it) }
            }

            override fun onConversionDataFail(s: String?) {
                Logger.error("error: $s")
            }

            override fun onAppOpenAttribution(map: Map<String, String>?) {
                // Deep-link attribution is only logged, never stored.
                map?.forEach { Logger.info("onAppOpen_attribute: ${it.key} = ${it.value}") }
            }

            override fun onAttributionFailure(s: String?) {
                Logger.error("error: $s")
            }
        }

        // Initialize AppsFlyer with the conversion listener.
        appsFlyerLib.init("YOUR_APPSFLYER_DEV_KEY", conversionListener, context)
        appsFlyerLib.setDebugLog(false)

        // The two flags mean the user is subject to GDPR and has consented to data usage and ad
        // personalization.
        val consent = AppsFlyerConsent.forGDPRUser(true, true)
        AppsFlyerLib.getInstance().setConsentData(consent);


        // Start tracking.
        appsFlyerLib.start(context)
    }

    private fun storeAffiliateAttribution(data: Map<String, Any>) {
        val status = data["af_status"]
        // Only the exact status "Non-organic" stores anything, so organic installs leave
        // getAffiliateCode returning "0".
        if (status == "Non-organic") {
            // Each field is written only when present, so an absent field keeps any value stored
            // earlier.
            data["af_sub1"]?.let {
                appPreferences.putString("affiliateCode", it.toString())
                Logger.debug("affiliateCode set: $it")
            }
            data["af_sub2"]?.let {
                appPreferences.putString("affiliateKeywords", it.toString())
                Logger.debug("affiliateKeywords set: $it")
            }
            data["af_sub3"]?.let {
                appPreferences.putString("affiliate_click_id", it.toString())
                Logger.debug("affiliateClickId set: $it")
            }
            data["click_time"]?.let {
                appPreferences.putString("affiliate_click_time", it.toString())
                Logger.debug("affiliateClickTime set: $it")
            }
            // Specific media source override
            data["media_source"]?.let {
                // This runs after af_sub1 was stored, so for this media source the fixed code
                // overwrites the af_sub1 value.
                if (it == "googleadwords_int") {
                    appPreferences.putString("affiliateCode", "20462")
                    Logger.debug("affiliateCode replaced to: 20462")
                }
            }
        }
    }

    fun hasAffiliateCode(): Boolean {
        // "0" is the default for a missing key, so a stored "0" also counts as no code.
        return getAffiliateCode() != "0"
    }

    fun getAffiliateCode(): String = appPreferences.getString("affiliateCode", "0")
    fun getAffiliateKeywords(): String = appPreferences.getStoredString("affiliateKeywords")
    fun getAffiliateClickId(): String = appPreferences.getStoredString("affiliate_click_id")
    fun getAffiliateClickTime(): String = appPreferences.getStoredString("affiliate_click_time")
    fun getAppsFlyerUid(): String = appsFlyerLib.getAppsFlyerUID(context)

    /**
     * Expects the stored time as "yyyy-MM-dd HH:mm:ss.SSS" in GMT; 31 days since the click gives
     * true, and exactly 30 gives false.
     */
    fun isAffiliateClickExpired(): Boolean {
        val affiliateClickTime = appPreferences.getStoredString("affiliate_click_time")
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

        // Set timezone to GMT for parsing
        dateFormat.timeZone = java.util.TimeZone.getTimeZone("GMT")

        // Parse the date string
        val affiliateClickDate: Date? = DateParser.parse(dateFormat, affiliateClickTime)

        return if (affiliateClickDate != null) {
            // Calculate the number of days since the click
            val daysSinceClick = DateDiffUtils.daysSince(affiliateClickDate.time)
            val isExpired = daysSinceClick > 30L  // Click is expired if N days have passed
            isExpired
        } else {
            Logger.error("Unable to parse affiliateClickTime: $affiliateClickTime")
            // A time that was never set or fails to parse gives false.
            false  // In case of parsing failure, assume the click is not expired
        }
    }

    fun identifyUser(pnum: String) {
        appsFlyerLib.setCustomerUserId(pnum)
    }

    fun storeAffiliatePnum(pnum: String) {
        // Appends without checking, so storing the same id twice keeps both copies.
        val pnums = getAffiliatePnums().toMutableList()
        pnums.add(pnum)

        // Convert to JSON
        val json = JsonHelper().toJson(pnums)
        appPreferences.putString("affiliate_pnums", json)
    }

    fun getAffiliatePnums(): List<String> {
        // An empty stored string or unparseable JSON both yield an empty list, and the next store
        // then overwrites the bad value.
        return appPreferences.getStoredString("affiliate_pnums").takeIf { it.isNotEmpty() }?.let {
            try {
                JsonHelper().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
            } catch (e: Exception) {
                Logger.exception(e)
                null
            }
        } ?: emptyList()
    }

    fun updateUninstallToken(token: String) {
        appsFlyerLib.updateServerUninstallToken(context, token)
    }

    fun logEvent(event: String, params: Map<String, Any>? = null) {
        // Null params are passed straight to the library.
        appsFlyerLib.logEvent(context, event, params)
    }

    companion object
}
