/*
 * Token refresh runs on WorkManager. The companion functions queue one-time runs of this worker
 * that need a network connection, under two unique names, each tagged with a work_type, and can
 * cancel both. When a run fires, doWork asks the injected TokenRepository for a valid token. A
 * null token goes to the injected LogoutManager and ends in failure.
 */
package com.norravel.ashleymadison.xgen.utils.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.auth.TokenRepository
import app.session2.LogoutManager
import com.norravel.ashleymadison.xgen.main.AMApplication
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class TokenRefreshWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params), KoinComponent {
    companion object {
        fun cancelRefreshWork(context: Context) {
            // Both unique names are cancelled because access-token and refresh-token runs are
            // queued apart and either may be pending.
            WorkManager.getInstance(context).cancelUniqueWork("token_refresh_work")
            WorkManager.getInstance(context).cancelUniqueWork("token_periodic_refresh_work")
        }

        fun schedulePeriodicRefresh(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // This is a one-time request delayed 21 days, not a periodic request, and REPLACE
            // below restarts that delay on each call.
            val builder = OneTimeWorkRequestBuilder<TokenRefreshWorker>()
                .setInitialDelay(21, TimeUnit.DAYS)
                .setConstraints(constraints)

            val request = builder.setInputData(
                workDataOf("work_type" to "refresh_token")
            ).build()

            WorkManager.getInstance(context).enqueueUniqueWork(
                "token_periodic_refresh_work",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }

        fun scheduleAccessTokenRefresh(context: Context, expiresInSeconds: Long) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Deduct 10%, min 15 minutes
            val tenPercent = expiresInSeconds - ((10 * expiresInSeconds) / 100)
            // Integer division truncates the 10%. For example, 3600 gives 3600 - 360 = 3240
            // seconds, while 600 gives 540, which is raised to 900.
            val expiresIn = tenPercent.coerceAtLeast(900L)

            val builder = OneTimeWorkRequestBuilder<TokenRefreshWorker>()
                .setInitialDelay(expiresIn, TimeUnit.SECONDS)
                .setConstraints(constraints)

            val request = builder.setInputData(
                workDataOf("work_type" to "access_token")
            ).build()

            // REPLACE lets a new expiry take the place of any earlier access-token run.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "token_refresh_work",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }

    }

    private val tokenRepository: TokenRepository by inject()

    private val logoutManager: LogoutManager by inject()

    override suspend fun doWork(): Result {
        val workType = inputData.getString("work_type")
        // Input without a work_type is handled as an access-token run.
        val task = workType ?: "access_token"
        if (task == "access_token") {
            val appInForeground =
                AMApplication.getInstance().isAppInForeground()
            // Access-token runs fail while the app is in the background, and refresh_token runs
            // skip this check.
            if (!appInForeground) {
                return Result.failure()
            }
        }
        val validToken = tokenRepository.getValidToken()

        return if (validToken != null) {
            Result.success()
        } else {
            // When the repository returns no valid token, the logout path is called with false
            // before failure is returned.
            logoutManager.handleKillSidResult(false)
            Result.failure()
        }
    }
}
