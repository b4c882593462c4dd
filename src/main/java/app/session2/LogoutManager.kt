package app.session2

import app.auth.TokenRepository
import app.core.IntercomManager
import app.prefs.AppPreferences
import app.push.MarketingCloudManager
import app.util2.LocaleResolver
import api.ApiClient
import android.content.Context
import android.content.Intent
import app.callback.CompletionCallback
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.main.AMApplication
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import com.norravel.ashleymadison.xgen.utils.network.SocketManager
import com.norravel.ashleymadison.xgen.utils.workmanager.TokenRefreshScheduler
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Central class for user logout and session cleanup.
 */
class LogoutManager(
  private val context: Context,
  private val tempPreferences: AppPreferences,
  private val sessionPreferences: AppPreferences,
  private val profileRepository: ProfileRepository,
  private val socketManager: SocketManager,
  private val localeManager: LocaleResolver,
  private val intercomManager: IntercomManager,
  private val sfmcManager: MarketingCloudManager,
  private val tokenRepository: TokenRepository,
  private val workManagerUtil: TokenRefreshScheduler,
  private val appScope: CoroutineScope,
  private val ioDispatcher: CoroutineDispatcher,
  private val apiClient: ApiClient
) {

  /**
   * The cast fails at construction unless context is the application class. handleApiError is
   * reached through it.
   */
  private val application = context as AMApplication

  private fun clearPreferences() {
    tempPreferences.clear()
    sessionPreferences.clear()
  }

  private fun clearProfileAndIntercom() {
    profileRepository.clearCachedProfile()
    intercomManager.logout()
  }

  private fun markSfmcLoggedOut() {
    sfmcManager.setAttribute("LoggedIn", false.toString())
  }

  /**
   * Teardown can run from the IO coroutine and from API callbacks. The lock stops two teardowns
   * from interleaving. logout holds the same monitor, and the lock is reentrant, so it can call
   * this.
   */
  @Synchronized
  private fun clearSession() {
    // The socket and scheduled refresh work stop before the stored session data below is cleared.
    socketManager.disconnect()
    workManagerUtil.cancelRefreshWork()

    markSfmcLoggedOut()
    clearPreferences()
    clearProfileAndIntercom()
    localeManager.setLanguage(null)
  }

  private fun startLandingActivity(reason: LogoutReason) {
    val intent = Intent(context, LandingActivity::class.java).apply {
      // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK drops
      // the back stack, so Back cannot return to signed-in screens.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      putExtra("session_clear_reason", reason as android.os.Parcelable)
    }
    context.startActivity(intent)
  }

  /**
   * Success and error both end in handleKillSidResult, so local cleanup never depends on the
   * server's answer.
   */
  private fun killSidToken(forceLogout: Boolean) {
    apiClient.getSettingsCompletable()
      .subscribe(object : CompletionCallback() {
        override fun onComplete() {
          Timber.e("killSIDToken success")
          handleKillSidResult(forceLogout)
        }

        override fun onError(e: Throwable) {
          Timber.d(e, "killSIDToken fail")
          handleKillSidResult(forceLogout)
        }
      })
  }

  /**
   * Performs a full logout by clearing all session data and navigating to the landing screen.
   */
  @Synchronized
  fun logout(reason: LogoutReason) {
    clearSession()
    startLandingActivity(reason)
  }

  /**
   * Cleans token in server and in device - destroys Auth Token from server,
   * then clears session and starts landing activity on success.
   *
   * This method does NOT throw exceptions; all errors are handled internally
   * by calling `onDestroyTokenError`.
   */
  fun cleanTokenInServerAndInDevice() {
    // Runs on appScope with ioDispatcher, so logout and the landing activity start are called from
    // that dispatcher.
    appScope.launch(ioDispatcher) {
      val result = tokenRepository.revokeToken()

      // forceLogout = true means a 404/401 leads to a full logout after killSidToken. Other errors
      // only reach handleApiError and leave the session intact.
      result.exceptionOrNull()?.let { error ->
        // revokeToken failed – fallback error handling
        onDestroyTokenError(error, forceLogout = true)
      } ?: run {
        // success - clear session and restart
        logout(LogoutReason.LOGOUT)
      }
    }
  }

  /**
   * Cleans token in server and in device with callbacks - destroys Auth Token from server,
   * then clears session and calls callbacks on success or failure.
   *
   * This method does NOT throw exceptions; all errors are handled internally
   * by calling `killSidToken` (on 404/401) or `handleApiError` (on other errors).
   *
   * @param onSuccess Callback invoked after successful token cleanup and session handling
   * @param onError Callback invoked when token cleanup fails
   */
  fun cleanTokenInServerAndInDevice(
    onSuccess: () -> Unit,
    onError: (Throwable) -> Unit
  ) {
    appScope.launch(ioDispatcher) {
      val result = tokenRepository.revokeToken()

      result.exceptionOrNull()?.let { error ->
        // revokeToken failed – fallback error handling
        onDestroyTokenError(error, forceLogout = false)
        // onError runs right after killSidToken is started. Its session clearing may finish after
        // this callback returns.
        onError(error)
      } ?: run {
        // success - clear session
        handleKillSidResult(forceLogout = false)
        // By now the session is cleared but no landing activity was started. Navigation is left to
        // the caller.
        onSuccess()
      }
    }
  }

  /**
   * Handles the result of killSidToken by either force logging out
   * or clearing session based on the forceLogout parameter.
   */
  fun handleKillSidResult(forceLogout: Boolean) {
    // true clears the session and opens the landing screen. false only clears the session.
    if (forceLogout) {
      logout(LogoutReason.LOGOUT)
    } else {
      clearSession()
    }
  }

  /**
   * Handles error scenarios from destroyAuthToken.
   * On 404/401 - attempts killSidToken to clean up the session token on the server.
   * On other errors - delegates to the application's handleApiError.
   *
   * @param throwable The error that occurred during destroyAuthToken.
   * @param forceLogout If true, forces full logout after killSidToken regardless of its result.
   */
  fun onDestroyTokenError(throwable: Throwable, forceLogout: Boolean) {
    Timber.d(throwable, "destroyAuthToken error")

    // Matches on message text: any message containing "404" or "401" qualifies. A null message
    // falls through to handleApiError.
    if (throwable.message?.contains("404") == true || throwable.message?.contains("401") == true) {
      killSidToken(forceLogout)
    } else {
      application.handleApiError(throwable)
    }
  }
}
