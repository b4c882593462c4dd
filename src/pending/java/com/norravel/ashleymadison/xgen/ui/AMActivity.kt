/*
 * Base activity that wraps its context with the locale from LocaleManager, marks its window
 * secure, offers camera, storage and location permission checks and requests, and shows an
 * app-lock screen when a foreground broadcast arrives. SessionManager and LocaleManager are
 * resolved lazily from InjectionContainers for this component. The receiver is registered in
 * onStart and unregistered in onStop, so the lock check runs only while the activity is started.
 * Permission results are reduced by request code to one boolean passed to onPermissionResult,
 * which subclasses override.
 */
package com.norravel.ashleymadison.xgen.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.norravel.ashleymadison.mae.applock.MaeAppLockActivity

import timber.log.Timber

import unnamed.FingerPrintManagerFactory
import unnamed.InjectionContainers
import unnamed.LocaleContextWrapper
import unnamed.LocaleManager
import unnamed.LocalBroadcaster
import unnamed.PermissionChecks
import unnamed.SessionManager

abstract class AMActivity : AppCompatActivity() {

    /**
     * Resolved on first access; synchronized mode means concurrent first reads share one lookup.
     */
    private val sessionManagerDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        InjectionContainers.forComponent(this).get(SessionManager::class, null, null)
    }

    private val localeManagerDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        InjectionContainers.forComponent(this).get(LocaleManager::class, null, null)
    }

    private val intentFilter = IntentFilter().apply {
        addAction("com.ashleymadison.mobile.action.BECAME_FOREGROUND")
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.ashleymadison.mobile.action.BECAME_FOREGROUND" -> showAppLockIfNeeded()
                else -> Timber.e("Unsupported action = ${intent?.action}")
            }
        }
    }

    /**
     * When false, the foreground broadcast never starts the lock screen; subclasses toggle it
     * through setAppLockCheckEnabled.
     */
    private var isAppLockCheckEnabled = true

    val sessionManager: SessionManager by sessionManagerDelegate

    val localeManager: LocaleManager by localeManagerDelegate

    /**
     * attachBaseContext runs before onCreate, so reading localeManager here triggers its lazy
     * injection lookup at that point, and the wrapped context becomes the activity's base.
     */
    override fun attachBaseContext(newBase: Context) {
        val localeUpdatedContext = LocaleContextWrapper.wrap(newBase, localeManager.getLocale())
        super.attachBaseContext(localeUpdatedContext)
    }

    /**
     * Receives the request code, 100 or 200, as permission; the default does nothing.
     */
    open fun onPermissionResult(permission: Int, isGranted: Boolean) {}

    fun hasCameraPermission(): Boolean =
        PermissionChecks.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun hasStoragePermission(): Boolean =
        (PermissionChecks.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)

    fun hasLocationPermission(): Boolean =
        (PermissionChecks.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)

    fun requestCameraAndStoragePermissions() {
        ActivityCompat.requestPermissions(this,
            arrayOf(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), 200
        )
    }

    fun requestLocationPermission() =
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            100
        )

    fun setAppLockCheckEnabled(enabled: Boolean) {
        isAppLockCheckEnabled = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep the screen out of screenshots and the recent-apps preview
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code is ignored here.
        when (requestCode) {
            100 -> {
                onPermissionResult(requestCode, grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            }
            200 -> {
                // elementAtOrNull yields null for a missing index, which never equals
                // PERMISSION_GRANTED, so an empty array, as on an interrupted request, counts as
                // denied.
                val isCameraGranted = grantResults.elementAtOrNull(0) == PackageManager.PERMISSION_GRANTED
                val isStorageGranted = grantResults.elementAtOrNull(1) == PackageManager.PERMISSION_GRANTED
                // Both must be granted; for example results of GRANTED then DENIED report false.
                onPermissionResult(requestCode, isCameraGranted && isStorageGranted)
            }
        }
    }

    /**
     * Registering here and removing in onStop keeps registrations balanced and limits the lock
     * check to started activities.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcaster.getInstance(this).register(broadcastReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcaster.getInstance(this).unregister(broadcastReceiver)
    }

    private fun showAppLockIfNeeded() {
        val fingerprintManager = FingerPrintManagerFactory.getFingerPrintManager()
        val isAppLockEnabled = fingerprintManager.isAppLockEnabled()
        val hasActiveSession = sessionManager.hasActiveSession()
        // All three must hold: this activity's check flag, the lock setting, and an active
        // session.
        if (isAppLockCheckEnabled && isAppLockEnabled && hasActiveSession) {
            startActivity(MaeAppLockActivity.newIntent(this))
        }
    }
}
