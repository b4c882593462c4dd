package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.prefs.AppPreferences
import com.google.firebase.messaging.RemoteMessage
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

/**
 * The app's side of marketing push (Salesforce Marketing Cloud, whose SDK is not in this build): it keeps the
 * contact key, contact attributes and push token in preferences, shows the pushes the marketing service sends
 * (data messages marked `_sid` = "SFMC") and hands their payload on to the screen a notification tap opens.
 */
class MarketingCloudManager(
    private val context: Context,
    private val preferences: AppPreferences,
) {
    fun initialize() {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Marketing", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    /** The member's pnum is the contact key; gender and country go along as attributes. */
    fun identifyProfile(profile: Profile) {
        preferences.putString(KEY_CONTACT, profile.pnum.orEmpty())
        profile.gender?.let { setAttribute("Gender", it) }
        profile.country_code?.let { setAttribute("Country", it) }
        setAttribute("LoggedIn", true.toString())
    }

    fun setAttribute(key: String, value: String) = preferences.putString(ATTRIBUTE_PREFIX + key, value)

    fun registerPushToken(token: String) = preferences.putString(KEY_TOKEN, token)

    /** Returns false for messages that are not marketing pushes, which are left to the caller. */
    fun handleMessage(remoteMessage: RemoteMessage): Boolean {
        val data = remoteMessage.data
        if (data["_sid"] != "SFMC") return false
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return true
        data.forEach { (k, v) -> launch.putExtra(k, v) }
        val tap = PendingIntent.getActivity(
            context, data["_m"].hashCode(), launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(data["title"] ?: remoteMessage.notification?.title)
            .setContentText(data["alert"] ?: remoteMessage.notification?.body)
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        context.getSystemService(NotificationManager::class.java)?.notify(data["_m"].hashCode(), notification)
        return true
    }

    /** Copies a marketing push's payload from the intent that started the app onto the next screen's intent. */
    fun prepareIntent(newActivityIntent: Intent, intent: Intent?): Intent {
        val extras = intent?.extras ?: return newActivityIntent
        if (extras.getString("_sid") == "SFMC") newActivityIntent.putExtras(extras)
        return newActivityIntent
    }

    private companion object {
        const val CHANNEL_ID = "marketing"
        const val KEY_CONTACT = "sfmcContactKey"
        const val KEY_TOKEN = "sfmcPushToken"
        const val ATTRIBUTE_PREFIX = "sfmcAttr_"
    }
}
