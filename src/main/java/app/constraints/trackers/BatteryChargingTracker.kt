/*
 * Reports whether the device is charging as a Boolean tracker value. readSystemState gives the
 * starting value from the sticky battery-changed broadcast. startTracking and stopTracking then
 * register and unregister one receiver, which pushes power and charging changes through
 * setCurrentValue.
 */
package app.constraints.trackers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * Tracks whether the device is charging, from the sticky battery broadcast and the power broadcasts.
 */
class BatteryChargingTracker(context: Context) : ConstraintTracker<Boolean>() {
    /**
     * Registration and unregistration both go through this one application context, so the
     * receiver is removed from the same context that registered it.
     */
    private val appContext: Context = context.applicationContext

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Any action outside these four leaves the value unchanged.
                Intent.ACTION_POWER_CONNECTED, BatteryManager.ACTION_CHARGING -> setCurrentValue(true)
                Intent.ACTION_POWER_DISCONNECTED, BatteryManager.ACTION_DISCHARGING -> setCurrentValue(false)
            }
        }
    }

    override fun readSystemState(): Boolean {
        // A null receiver only reads the last sticky battery intent and registers nothing; when
        // there is no such intent, the device counts as not charging.
        val intent = appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery counts as charging, and a missing status (-1) as not charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    override fun startTracking() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(BatteryManager.ACTION_CHARGING)
            addAction(BatteryManager.ACTION_DISCHARGING)
        }
        appContext.registerReceiver(receiver, filter)
    }

    override fun stopTracking() {
        appContext.unregisterReceiver(receiver)
    }
}
