/*
 * Base for the app's screens. It wraps the context in the stored language, applies a light or dark
 * system-bar style and can host an initial fragment. It also wires the terms view model's LiveData
 * to show or hide the terms and system-notification dialogs. A local broadcast receiver is created
 * in onCreate, registered in onStart and unregistered in onStop and onDestroy; it turns app-wide
 * actions into network-dialog, app-lock, in-app message and finish handling. Permission results go
 * first to a queued PermissionHelper for the request code, then to onPermissionResult for codes
 * 100 and 200.
 */
package com.norravel.ashleymadison.xgen.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.AMUtils
import app.core.LocaleContextWrapper
import app.core.PinLockManager
import app.core.SessionIdGenerator
import app.list.CustomSnackbar
import logging.Logger
import app.prefs.AppPreferences
import app.profile.ProfileCardHelper
import app.ui.base.TermsViewModel
import app.ui.common.hideSystemNotificationDialog
import app.ui.common.hideTermsDialog
import app.ui.common.observeNonNull
import app.ui.common.overrideTransition
import app.ui.common.setSystemBarsColor
import app.ui.common.showProfileCard
import app.ui.common.showSystemNotificationDialog
import app.ui.common.showTermsDialog
import app.util2.LocaleResolver
import app.util2.PermissionHelper
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.ui.applock.MaeAppLockActivity
import com.norravel.ashleymadison.xgen.ui.error.NoNetworkDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

abstract class BaseActivity : AppCompatActivity() {

    enum class ThemeStyle {
        LIGHT, DARK
    }

    protected var toolbar: Toolbar? = null
    /**
     * Always LIGHT, so getDefaultStyle gives a light style unless a subclass overrides it.
     */
    private val style = ThemeStyle.LIGHT
    /**
     * When a subclass sets this to false, it skips the terms refresh in onResume, the dialog
     * clearing in onPause, the app-lock launch and in-app messages.
     */
    protected var appLockEnabled: Boolean = true

    protected open fun getDefaultStyle(): ThemeStyle {
        return style
    }

    /**
     * A non-null result makes onCreate set activity_base as the content and place the fragment in
     * new_terms_container; with null, the subclass sets its own content view.
     */
    protected open fun getInitialFragment(): Fragment? {
        return null
    }

    /**
     * Only read here for the notifyInAppNotification toggle.
     */
    private val settings: AppPreferences by inject(named("shared"))

    /**
     * Used here only through hasSessionToken, as the check that a member session exists.
     */
    private val networkState by inject<SessionIdGenerator>()
    private val lockManager by inject<PinLockManager>()
    private val localeStore by inject<LocaleResolver>()
    protected val localBroadcastManager by inject<LocalBroadcastManager>()

    private val viewModel by inject<TermsViewModel>()

    /**
     * Built in onCreate; onStart, onStop and onDestroy all use it, so they depend on onCreate
     * having run first.
     */
    private lateinit var baseActivityReceiver: BroadcastReceiver
    /**
     * Holds at most one pending helper per request code; every access synchronizes on the map
     * itself.
     */
    private val permissionDispatchers = ArrayMap<Int, PermissionHelper>()
    /**
     * ActionReceiver has no branch for NEW_TERMS_CHECK or showLocationAlertDialog, so with the
     * default receiver those two reach its logging branch; a receiver from an overridden
     * createActionReceiver can handle them.
     */
    private val intentFilter = IntentFilter().apply {
        addAction("com.ashleymadison.mobile.action.BECAME_FOREGROUND")
        addAction("com.ashleymadison.mobile.action.MESSAGE_RECEIVED")
        addAction("NEW_TERMS_CHECK")
        addAction("ON_NETWORK_RECEIVED")
        addAction("ON_NETWORK_LOST")
        addAction("FINISH_ALL_ACTIVITIES")
        addAction("showLocationAlertDialog")
    }

    open fun applyStyle(style: ThemeStyle) {
        when (style) {
            ThemeStyle.LIGHT -> applyLightStyle()
            ThemeStyle.DARK -> applyDarkStyle()
        }
    }

    protected open fun applyDarkStyle() {
        setSystemBarsColor(false, Color.BLACK)
    }

    protected open fun applyLightStyle() {
        setSystemBarsColor(true, Color.WHITE)
    }

    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so the lazily injected localeStore is first
        // resolved here.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase, localeStore.langCode))
    }

    /**
     * Expects a color resource id, not a color value, because it is passed through getColor.
     */
    fun setStatusBarColor2(color: Int) {
        val window: Window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = getColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled only on API 34 and above; older versions keep the default window
        // insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            enableEdgeToEdge()
        }
        applyStyle(getDefaultStyle())
        if(window != null) {
            // FLAG_SECURE keeps the window out of screenshots and recent-apps previews whenever
            // the utility check is on.
            if (AMUtils.isFlagSecureEnabled()) window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // The listener is tied to this activity's lifecycle. It reacts only when the result
        // carries ARG_IS_DISMISSED true.
        supportFragmentManager.setFragmentResultListener(
            "RK_NEW_TERMS_DIALOG_FRAGMENT",
            this
        ) { requestKey, result -> onNewTermsResult(requestKey, result) }
        getInitialFragment()?.let {
            setContentView(R.layout.activity_base)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.new_terms_container, it)
                commit()
            }
            // Running the transaction now puts the fragment's views in place before the toolbar
            // lookup below.
            supportFragmentManager.executePendingTransactions()
        }

        // finding the toolbar
        toolbar = findViewById(R.id.toolbar)

        // The toolbar stays null when the layout has no R.id.toolbar; then no support action bar
        // is set.
        toolbar?.apply {
            // attaching toolbar to the activity
            setSupportActionBar(this)
        }

        // Both observers follow this activity's lifecycle and feed the two load callbacks at the
        // end of the class.
        viewModel.run {
            observeNonNull(getNewTermsEnabled(), ::onNewTermsLoaded)
            observeNonNull(getSystemNotificationEnabled(), ::onSystemNotificationLoaded)
        }

        baseActivityReceiver = createActionReceiver()
    }

    fun setupToolbar() {
        toolbar?.let {
            // attaching toolbar to the activity
            setSupportActionBar(it)

            // Does nothing when onCreate found no toolbar.
            supportActionBar?.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ProfileCardHelper.release()
        // The receiver was already unregistered in onStop; removing a receiver that is not
        // registered is harmless in LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(baseActivityReceiver)
        // Any error while releasing the content's first child is logged and swallowed, so teardown
        // still completes.
        try {
            val layout = findViewById<ViewGroup>(android.R.id.content)
            AMUtils.releaseViews(layout.getChildAt(0))
        } catch (e: Exception) {
            Logger.warn("unbindDrawables error")
        }
    }

    override fun onPause() {
        // Dialogs are hidden and subscriptions cleared before super.onPause; onResume reloads the
        // terms under the same condition.
        if (appLockEnabled && networkState.hasSessionToken()) {
            hideTermsDialog()
            hideSystemNotificationDialog()
            viewModel.clearSubscriptions()
        }
        super.onPause()
    }

    fun onAfterLaunch() {}

    fun showLocationSettings() = startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))

    fun applyTransitionAnimation() = overrideTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    override fun onResume() {
        super.onResume()
        if (appLockEnabled && networkState.hasSessionToken()) {
            // This starts the chain: loadNewTerms, then onNewTermsLoaded, then possibly
            // onTermsDismissed, then loadSystemNotification.
            resumeViewModel()
        }
    }

    open fun resumeViewModel() {
        viewModel.loadNewTerms()
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered only while the activity is started. LocalBroadcastManager
        // does not queue intents, so broadcasts sent while the activity is stopped never reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            baseActivityReceiver,
            intentFilter
        )
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(baseActivityReceiver)
    }

    /**
     * Because only started activities are registered, FINISH_ALL_ACTIVITIES finishes just those;
     * stopped activities in the back stack stay open.
     */
    private inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "ON_NETWORK_LOST" ->
                    this@BaseActivity.onNetworkLost()
                "ON_NETWORK_RECEIVED" ->
                    this@BaseActivity.onNetworkReceived()
                "com.ashleymadison.mobile.action.MESSAGE_RECEIVED" ->
                    this@BaseActivity.onMessageReceived(intent?.extras)
                "com.ashleymadison.mobile.action.BECAME_FOREGROUND" ->
                    this@BaseActivity.launchAppLockIfNeeded()
                "FINISH_ALL_ACTIVITIES" ->
                    this@BaseActivity.finish()
                else ->
                    Logger.warn("Unsupported action = " + intent?.action)
            }
        }
    }

    /**
     * Whatever this returns is registered with intentFilter in onStart (once: a second registration
     * would deliver every action twice) and unregistered in onStop and onDestroy.
     */
    protected open fun createActionReceiver(): BroadcastReceiver = ActionReceiver()

    /**
     * requestKey is ignored, since only one key is registered; a result without the flag does
     * nothing.
     */
    private fun onNewTermsResult(requestKey: String, result: Bundle) {
        if (result.getBoolean("ARG_IS_DISMISSED")) {
            onTermsDismissed()
        }
    }

    /**
     * Api to call after dismissing New Terms Dialog.
     * */
    open fun onTermsDismissed() {
        // Chains the terms step into the system-notification step.
        viewModel.loadSystemNotification()
    }

    /**
     * Hook called when the system-notification LiveData reports false.
     */
    open fun onSystemNotificationDisabled() {}

    /**
     * A helper whose request code is already pending is ignored. A helper whose requestPermissions
     * returns true is never stored, so it gets no result callback. Example: two helpers with code
     * 7 arrive while the first is waiting, so only the first asks.
     */
    fun addPermissionDispatcher(dispatcher: PermissionHelper) {
        synchronized(permissionDispatchers) {
            val requestCode: Int = dispatcher.getRequestCode()
            if(!permissionDispatchers.containsKey(requestCode)) {
                val doJustOneTime = dispatcher.requestPermissions(this)
                if (!doJustOneTime) {
                    permissionDispatchers.put(requestCode, dispatcher)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        synchronized(permissionDispatchers) {
            var dispatcher: PermissionHelper? = permissionDispatchers.remove(
                requestCode
            )
            // The loop ends when remove returns null; the map holds one helper per key, so at most
            // one is called.
            while (dispatcher != null) {
                dispatcher.onRequestPermissionsResult(grantResults)
                dispatcher = permissionDispatchers.remove(requestCode)
            }
        }
        // Codes 100 and 200 also reach onPermissionResult, even when a stored helper used the same
        // code.
        when (requestCode) {
            100 -> {
                // PERMISSION_GRANTED is 0 and DENIED is -1, so a sum of 0 means every permission
                // was granted. Example: [0, -1] sums to -1, which counts as denied; an empty array
                // from a cancelled request also counts as denied.
                onPermissionResult(
                    requestCode,
                    grantResults.isNotEmpty() && grantResults.sum() == PackageManager.PERMISSION_GRANTED
                )
            }
            200 -> {
                // Only the first result is checked against 0 (granted); an empty array gives
                // false.
                onPermissionResult(
                    requestCode,
                    grantResults.getOrNull(0)?.equals(0) == true
                )
            }
        }
    }

    open fun onPermissionResult(requestCode: Int, granted: Boolean) {}

    /**
     * Every registered receiver built from ActionReceiver finishes its activity, this one
     * included.
     */
    open fun broadcastFinishAllActivities() {
        localBroadcastManager.sendBroadcast(Intent("FINISH_ALL_ACTIVITIES"))
    }

    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The answer comes back through onRequestPermissionsResult as code 100.
     */
    fun requestLocationPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf<String>(android.Manifest.permission.ACCESS_FINE_LOCATION),
            100
        )
    }

    fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The answer comes back through onRequestPermissionsResult as code 200.
     */
    fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf<String>(android.Manifest.permission.CAMERA),
            200
        )
    }

    /**
     * Without permission the block is dropped; a caller must run it again from
     * onPermissionResult(200, true).
     */
    fun runWithCameraPermission(startCameraWithPermissions: () -> Unit) {
        if (hasCameraPermission()) {
            startCameraWithPermissions()
        } else {
            requestCameraPermission()
        }
    }

    open fun onNetworkReceived() {
        dismissNoNetworkDialog()
    }

    /**
     * No dialog is shown while the top activity's name contains the app-lock screen's simple class
     * name.
     */
    fun onNetworkLost() {
        val currentActivity = AMUtils.getTopActivityName(this)
        val tag = MaeAppLockActivity::class.java.simpleName
        if (!currentActivity.contains(tag)) {
            showNoNetworkDialog()
        }
    }

    /**
     * The tag check keeps dialogs from stacking on repeated losses. commitAllowingStateLoss lets
     * the add go through even after the state has been saved.
     */
    private fun showNoNetworkDialog() {
        // Check if an instance of the dialog is already present
        if (supportFragmentManager.findFragmentByTag("TAG_NO_NETWORK_DIALOG") !is NoNetworkDialog) {
            supportFragmentManager.beginTransaction().run {
                add(NoNetworkDialog(), "TAG_NO_NETWORK_DIALOG")
                commitAllowingStateLoss()
            }
        }
    }

    private fun dismissNoNetworkDialog() {
        // Does nothing when the tag finds no NoNetworkDialog.
        supportFragmentManager.findFragmentByTag("TAG_NO_NETWORK_DIALOG").run {
            if (this is NoNetworkDialog) {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun launchAppLockIfNeeded() {
        val hasLockPin = lockManager.hasPinSet()
        val hasMemberToken = networkState.hasSessionToken()

        // Reached on BECAME_FOREGROUND; the lock screen starts only when all three conditions
        // hold.
        if (appLockEnabled && hasLockPin && hasMemberToken) {
            startActivity(MaeAppLockActivity.createIntent(this))
        }
    }

    private fun onMessageReceived(extras: Bundle?) {
        // The toggle counts as on when it was never stored.
        val hasEnabledInApp = settings.getBoolean("notifyInAppNotification", true)
        val hasMemberToken = networkState.hasSessionToken()

        if (appLockEnabled && hasEnabledInApp && hasMemberToken) {
            extras?.let {
                // A subscription-cancel text takes precedence, and profile_json is then ignored.
                if (it.getString("sub_cancel_data") != null) {
                    it.getString("sub_cancel_data")?.let { subscrText ->
                        val customSnackbar = CustomSnackbar.create(
                            findViewById<ViewGroup>(android.R.id.content),
                            subscrText, R.drawable.ic_snackbar_subscription, R.drawable.bg_snackbar_subscription, Snackbar.LENGTH_INDEFINITE,
                            false
                        )
                        customSnackbar.show()
                    }
                } else {
                    val profileJson = it.getString("profile_json")

                    profileJson?.let { json ->
                        val gson = Gson()
                        var profile : Profile? = null
                        // JSON that fails to parse is logged, profile stays null and no card is
                        // shown.
                        try {
                            profile = gson.fromJson(
                                json,
                                object : TypeToken<Profile>() {}.type
                            )

                        }
                        catch (e: Exception)
                        {
                            Logger.error(e)
                        }

                        profile?.let { profile ->
                            showProfileCard(profile)
                        }
                    }
                }


            }

        }
    }

    private fun onNewTermsLoaded(isEnabled: Boolean?) {
        // A null value is ignored. false hides the dialog and goes on to onTermsDismissed, so the
        // system notification still loads.
        isEnabled ?: return
        if (isEnabled) {
            showTermsDialog()
        } else {
            hideTermsDialog()
            onTermsDismissed()
        }
    }

    private fun onSystemNotificationLoaded(isEnabled: Boolean?) {
        // A null value is ignored. false hides the dialog and calls the subclass hook.
        isEnabled ?: return
        if (isEnabled) {
            showSystemNotificationDialog()
        } else {
            hideSystemNotificationDialog()
            onSystemNotificationDisabled()
        }
    }

}
