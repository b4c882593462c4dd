/*
 * Application subclass that starts the app's services when the process is created and ties several
 * of them to the process-wide foreground state. `onCreate` registers this object with
 * `ProcessLifecycleOwner` and publishes it through the static `getInstance`. After that, `onStart`
 * and `onStop` connect and disconnect the socket and network monitor each time the app as a whole
 * enters or leaves the foreground. The class is also its own `LocationListener`: `requestLocation`
 * asks for network-provider updates, and the first fix is stored in `appPrefs`, sent to the server
 * when a token exists, and then ends the updates. Helpers for API error bodies, update dialogs,
 * permission checks and version lookup are called from elsewhere through the shared instance.
 */
package com.norravel.ashleymadison.xgen.main

import agent.MonitoringAgent
import agentconfig.AgentConfigBuilder
import app.analytics.AnalyticsManager
import api.ApiClient
import app.billing.BillingManager
import app.core.AMUtils
import app.core.ActionCallbacks
import app.core.AdjustTracker
import app.core.IntercomManager
import app.netcheck.NetworkMonitor
import app.netcheck.RemoteConfigManager
import app.auth.ApiException
import app.util2.LocaleResolver
import logging.Logger
import app.prefs.AppPreferences
import app.push.MarketingCloudManager
import app.callback.CompletionCallback
import app.signup.country.SignUpCountryResolver
import startup.AppInitializer
import tracing.ClickTracer
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.utils.network.SocketManager
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import com.norravel.ashleymadison.xgen.R

class AMApplication : Application(), DefaultLifecycleObserver, LocationListener {

    /**
     * Koin `inject` delegates are lazy, so each dependency is looked up on first access rather
     * than when the object is built; several field names differ from their injected types.
     */
    private val socketManager: SocketManager by inject()
    private val profileRepository: ProfileRepository by inject()
    private val syncManager: AdjustTracker by inject()
    private val featureFlags: RemoteConfigManager by inject()
    private val pushManager: BillingManager by inject()
    private val sessionTracker: SignUpCountryResolver by inject()
    private val localeStore: LocaleResolver by inject()
    private val scheduler: IntercomManager by inject()
    private val sessionManager: MarketingCloudManager by inject()
    private val analyticsManager: AnalyticsManager by inject()

    /**
     * Public because `refreshProfile` reaches it through `getInstance()` rather than `this`.
     */
    val geoApiClient: ApiClient by inject()

    /**
     * Two `AppPreferences` bindings are told apart by qualifier: `sharedPrefs` is read for the
     * session token, while `appPrefs` stores coordinates and the analytics consent flag.
     */
    private val sharedPrefs: AppPreferences by inject(qualifier = named("shared"))
    private val appPrefs: AppPreferences by inject(qualifier = named("app"))

    /**
     * Assigned in `onCreate`, so calling `requestLocation` or getting a location callback before
     * then throws an uninitialized-property error.
     */
    private lateinit var locationManager: LocationManager

    // BroadcastReceiver for locale changes
    private val localeReceiver = object : BroadcastReceiver() {
        // Registered on the application context, so the system locale broadcast reaches this
        // receiver. With no profile, null is passed to setLanguage.
        override fun onReceive(context: Context, intent: Intent) {
            val profile = profileRepository.getProfile()
            localeStore.setLanguage(profile?.getLanguageOrLocale())
        }
    }

    /**
     * Reads the process lifecycle rather than any one activity, so the result is true while at
     * least one activity is started; CREATED, INITIALIZED and DESTROYED all give false.
     */
    fun isAppInForeground(): Boolean = ProcessLifecycleOwner.get().lifecycle.currentState.let { state ->
        state == Lifecycle.State.STARTED || state == Lifecycle.State.RESUMED
    }

    fun handleApiError(throwable: Throwable) {
        try {
            // Only an `ApiException` that is not of kind NETWORK and carries a response has a body
            // worth parsing; every other throwable leaves json null.
            val json = if (throwable is ApiException &&
                throwable.kind != ApiException.ErrorKind.NETWORK &&  
                throwable.response() != null) {
                try {
                    val responseBody = throwable.response()?.errorBody()
                    // `string()` consumes the error body, so it can be read only once here; a null
                    // body makes `!!` throw, and the outer catch logs it.
                    val responseString = responseBody?.string()
                    JSONObject(responseString!!)
                } catch (e: JSONException) {
                    Logger.logError(e, "Exception in parsing json")
                    null
                }
            } else null

            // Prefers the "message" field and falls back to "errors"; JSON with neither yields
            // null.
            json?.let { jsonObj ->
                when {
                    jsonObj.has("message") -> jsonObj.getString("message")
                    jsonObj.has("errors") -> jsonObj.getString("errors")
                    else -> null
                }
            }
        } catch (exception: Exception) {
            Logger.logException(exception)
        }
    }

    /**
     * Both variants are non-cancelable, so back presses and outside touches leave them open; only
     * the optional variant adds an update_later button.
     */
    fun showUpdateDialog(isMandatory: Boolean, context: Context) {
        if (isMandatory) {
            AlertDialog.Builder(context, R.style.AppAlertDialogTheme)
                .setMessage(R.string.update_available)
                .setPositiveButton(R.string.update_now) { d: DialogInterface, _: Int ->
                    openPlayStore(context)
                }
                .setIcon(R.drawable.ic_app_update)
                .setCancelable(false)
                .show()
        } else {
            AlertDialog.Builder(context, R.style.AppAlertDialogTheme)
                .setMessage(R.string.update_available)
                .setPositiveButton(R.string.update_now) { d: DialogInterface, _: Int ->
                    openPlayStore(context)
                }
                .setNegativeButton(R.string.update_later) { d: DialogInterface, id: Int ->
                }
                .setIcon(R.drawable.ic_app_update)
                .setCancelable(false)
                .show()
        }
    }

    private fun openPlayStore(context: Context) {
        val packageName = context.packageName
        // Tries the store's `market:` scheme first and, when no activity handles it, opens the
        // same package page over HTTPS.
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    fun hasLocationPermission(): Boolean {
        // Checks only fine location, so an app granted just coarse location gets false here.
        return getAppContext().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
    }

    fun requestLocation(listener: ActionCallbacks?) {
        if (hasLocationPermission()) {
            if (AMUtils.isLocationEnabled(applicationContext)) {
                try {
                    // A minimum time of 1 ms and a distance of 1 m ask for updates as soon as
                    // possible; `onLocationChanged` removes them after the first fix.
                    if (locationManager.allProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                        locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            1L,
                            1f,
                            this
                        )
                    }
                    listener?.onDecline()
                } catch (e: SecurityException) {
                    listener?.onDismiss()
                }
            } else listener?.onAccept()
        }
    }

    private fun sendLocation(longitude: Double, latitude: Double) {
        // The client takes longitude before latitude; failures are only logged and nothing is
        // retried.
        geoApiClient.sendLocation(longitude, latitude)
            .subscribe(
                object : CompletionCallback() {
                    override fun onComplete() {}
                    override fun onError(e: Throwable) {
                        Logger.logError(e, "Error sending GPS")
                    }
                }
            )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Coordinates are saved on every fix, but they are sent only when a session token exists, so
     * signed-out users keep the location locally.
     */
    override fun onLocationChanged(location: Location) {
        appPrefs.setLatitude(location.latitude)
        appPrefs.setLongitude(location.longitude)
        if (sharedPrefs.getToken() != null) {
            sendLocation(location.longitude, location.latitude)
        }
        if (hasLocationPermission()) {
            // Unregistering after the first reading makes each `requestLocation` call a
            // single-shot lookup.
            locationManager.removeUpdates(this as LocationListener)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onProviderDisabled(provider: String) {
        Logger.log("Location provider disabled")
    }

    override fun onProviderEnabled(provider: String) {
        Logger.log("Location provider enabled")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * Fired when the first activity of the process starts, so it runs again each time the app
     * returns from the background. It announces the transition locally and then restarts the
     * services that `onStop` shut down.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("com.ashleymadison.mobile.action.BECAME_FOREGROUND"))
        refreshProfile()
        startPushIfEnabled()
        sessionTracker.loadCountries()
        featureFlags.fetchConfig()
        socketManager.connect()
        NetworkMonitor.register()
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        Logger.log("Location status changed")
    }

    fun getVersionCode(): Int {
        // Stays 0 when the package lookup fails, so callers see 0 rather than an exception.
        var packageInfo = 0
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return packageInfo
    }

    private fun refreshProfile() {
        // Syncing is subscribed only once a profile exists in the repository.
        if (profileRepository.getProfile() != null) {
            getInstance().geoApiClient.subscribeToSync()
        }
    }

    private fun startPushIfEnabled() {
        // Purchases are refreshed only for a signed-in session, judged by a stored token.
        if (sharedPrefs.hasToken()) {
            pushManager.refreshPurchases()
        }
    }

    /**
     * Paired with `onStart`: the socket and network monitor run only while the app is in the
     * foreground.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        socketManager.disconnect()
        NetworkMonitor.unregister()
    }

    fun getAppContext(): Context = applicationContext

    fun getAppLocale(context: Context): Locale {
        // Takes the first entry of the configuration's locale list, which is the user's top
        // preference.
        return context.resources.configuration.locales[0]
    }

    override fun onCreate() {
        // Attached before `super.onCreate` so the tracer is in place before any other startup work
        // runs.
        ClickTracer.attach(this)
        super<Application>.onCreate()
        // Registering with the process lifecycle is what delivers the `onStart` and `onStop` calls
        // above.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Until this line runs, `getInstance()` throws, because `instance` is `lateinit`.
        instance = this

        // Initialize Dynatrace
        val beacon = AgentConfigBuilder(
            "DYNATRACE_APPLICATION_ID",
            "https://beacon.example/mbeacon"
        )
        MonitoringAgent.startup(
            this,
            beacon.setReportingEnabled(false).setLoggingEnabled(false).build()
        )

        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        AppInitializer.initialize(this)

        // Initialize AppPreferences
        appPrefs.initialize()

        // Initialize language
        localeStore.setLanguage(null)

        // Register BroadcastReceiver for locale changes
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_LOCALE_CHANGED)
        // Registered for the application's whole life and never unregistered, because the
        // Application object lasts as long as the process.
        registerReceiver(localeReceiver, filter)

        // Initialize SocketManager
        socketManager.createSocket()

        // Initialize AdjustTracker
        syncManager.initialize()

        // Initialize IntercomManager (its keys come with the member's authorization, so only with a session)
        if (sharedPrefs.hasToken()) scheduler.fetchAuthorization()

        // Initialize MarketingCloudManager
        sessionManager.initialize()

        // Initialize AnalyticsManager with consent state
        updateAnalyticsConsent()
    }

    private fun updateAnalyticsConsent() {
        // When the tracking popup flag is on, the user's stored answer decides (false if never
        // answered). When the flag is off, consent is assumed, for example flag off gives true and
        // flag on with no answer gives false.
        val consentOk = if (featureFlags.getFlag("AndroidTrackingPopupEnabled")) {
            appPrefs.getBoolean("analyticsConsentAccepted", false)
        } else {
            true
        }
        analyticsManager.setAnalyticsConsent(consentOk)
    }

    companion object {
        private lateinit var instance: AMApplication

        @JvmStatic
        @Synchronized
        fun getInstance(): AMApplication = instance
    }

}
