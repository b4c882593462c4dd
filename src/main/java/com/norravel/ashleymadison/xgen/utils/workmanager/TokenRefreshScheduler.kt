/*
 * Thin wrapper that keeps a Context and passes each cancel or schedule call to the matching
 * TokenRefreshWorker companion function with it.
 */
package com.norravel.ashleymadison.xgen.utils.workmanager

import android.content.Context

class TokenRefreshScheduler(private val context: Context) {

    fun cancelRefreshWork() {
        TokenRefreshWorker.cancelRefreshWork(context)
    }

    fun schedulePeriodicRefresh() {
        TokenRefreshWorker.schedulePeriodicRefresh(context)
    }

    fun scheduleAccessTokenRefresh(expiresInSeconds: Long) {
        TokenRefreshWorker.scheduleAccessTokenRefresh(context, expiresInSeconds)
    }

}
