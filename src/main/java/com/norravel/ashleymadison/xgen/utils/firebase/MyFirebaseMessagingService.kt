package com.norravel.ashleymadison.xgen.utils.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger
import org.koin.android.ext.android.inject
import app.push.MarketingCloudManager
import app.core.AdjustTracker

class MyFirebaseMessagingService : FirebaseMessagingService() {

    // Receives refreshed FCM tokens; resolved lazily through Koin.
    private val adjustTracker: AdjustTracker by inject()

    // Handles incoming messages and token updates; resolved lazily through Koin.
    private val notificationHandler: MarketingCloudManager by inject()

    /**
     * FCM calls this off the main thread. Notification messages that arrive while the app is in
     * the background do not reach it.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Log the inbound message.
        logMessage(remoteMessage)

        // Forward the message to the notification handler.
        notificationHandler.handleMessage(remoteMessage)
    }

    /**
     * FCM calls this when it issues or rotates the token. Both consumers get the same value, so
     * neither keeps a stale one.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Pass the refreshed token on.
        Logger.e("onNewToken")
        adjustTracker.updatePushToken(token)

        // Hand the token to the notification handler as well.
        notificationHandler.registerPushToken(token)
    }

    private fun logMessage(remoteMessage: RemoteMessage) {
        // Log the notification body when present.
        remoteMessage.notification?.let { notification ->
            Logger.e("Message Notification Body: ${notification.body}")
        }

        // Always log the data payload.
        Logger.e("Message data payload: ${remoteMessage.data}")
    }
}
