/*
 * Wraps LocalBroadcastManager so that callers send in-process broadcasts by action string. The
 * timer variant adds minute and second strings under fixed extra keys, so a receiver must match
 * the same action and keys.
 */
package app.util2

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class BroadcastSender(private val localBroadcastManager: LocalBroadcastManager) {

    fun sendAction(action: String) {
        val intent = Intent(action)
        localBroadcastManager.sendBroadcast(intent)
    }

    fun sendUpsellTimerTick(upsellTimerMin: String, upsellTimerSec: String) {
        val intent = Intent("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_TICK_BROADCAST")
        intent.putExtra("upsell_timer_min", upsellTimerMin)
        intent.putExtra("upsell_timer_sec", upsellTimerSec)

        localBroadcastManager.sendBroadcast(intent)
    }

}
