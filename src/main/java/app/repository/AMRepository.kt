/*
 * Gives the rest of the app one access point to the auth, main and social-login APIs, in two call
 * styles. Rx methods subscribe on the io scheduler and deliver on the Android main thread, and the
 * caller keeps the returned Disposable to stop delivery. Several success paths do more than
 * forward data: login creates a new session id, fetchVisitorId stores the visitor id in
 * preferences, and a password reset request records an analytics event.
 */
package app.repository

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import app.auth.safeApiCall
import app.core.SessionIdGenerator
import app.prefs.AppPreferences
import api.AuthApi
import api.MainApi
import api.SocialLoginApi

import app.analytics.AnalyticsManager
import logging.Logger

import com.norravel.ashleymadison.xgen.data.model.ConfigData
import com.norravel.ashleymadison.xgen.data.model.GateKeeperResponse
import com.norravel.ashleymadison.xgen.data.model.UserToken
import com.norravel.ashleymadison.xgen.data.model.VisitorId
import com.norravel.ashleymadison.xgen.data.model.billing.PostUpsell
import com.norravel.ashleymadison.xgen.data.model.billing.Upsell
import com.norravel.ashleymadison.xgen.data.model.gdpr.GdprExistingUser
import com.norravel.ashleymadison.xgen.data.model.mail.UnreadMailModel
import com.norravel.ashleymadison.xgen.data.model.socialLogin.PostSocialLoginRequest
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse

/**
 * Suspend methods return a Result from safeApiCall; callback methods return the Disposable from
 * subscribeBy.
 */
class AMRepository(
  private val analytics: AnalyticsManager,
  private val sessionManager: SessionIdGenerator,
  private val authService: AuthApi,
  private val apiService: MainApi,
  private val bffAuthService: SocialLoginApi,
  private val amPreferences: AppPreferences,
) {

  suspend fun shouldShowGdpr(): Result<GdprExistingUser> {
    val result = safeApiCall {
      apiService.getGdprStatus()
    }
    return result
  }

  /**
   * The int id is sent as a string. Each emitted ConfigData and any error is handed to the
   * caller's callbacks on the main thread.
   */
  fun fetchConfig(configId: Int, onNext: (ConfigData) -> Unit, onError: (Throwable) -> Unit): Disposable {
    val observable = apiService.getAppConfigSync(configId.toString())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    // onComplete is left at its default
    return observable.subscribeBy(onError = {
          onError.invoke(it)
        }, onNext = {
          onNext.invoke(it)
        })
  }

  fun login(
    username: String?,
    password: String?,
    recaptchaValue: String?,
    onNext: (UserToken) -> Unit,
    onError: (Throwable) -> Unit,
  ): Disposable {
    // Flags go as the strings "true" and "false", not booleans; a null recaptcha value is left out
    // of the map (Retrofit rejects null field values).
    val params = HashMap<String, Any?>().also {
      it["grant_type"] = "password"
      it["shortlived"] = "false"
      it["client_id"] = "YOUR_CLIENT_ID"
      it["client_secret"] = "YOUR_CLIENT_SECRET"
      it["username"] = username
      it["password"] = password
      it["useCaptchaProviderConfig"] = "true"
      recaptchaValue?.let { value -> it["recaptcha_value"] = value }
    }
    // A new session id is generated for every emitted token, and only after the caller's onNext
    // has returned. Code inside onNext therefore still runs under the previous session id.
    val observable = authService.fetchUserToken(params, personaRedirectAvailable = true)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    // onComplete is left at its default
    return observable.subscribeBy(onError = { error ->
          onError.invoke(error)
        }, onNext = {
          onNext.invoke(it)

          sessionManager.generateSessionId()
        })
  }

  suspend fun getAppConfigSuspend(): Result<ConfigData> {
    return safeApiCall {
      apiService.getAppConfig("827")
    }
  }

  suspend fun getGatekeeper(gatekeeperKey: String?): Result<Boolean> {
    // The GateKeeperResponse never reaches the caller; map keeps only its status flag.
    return safeApiCall { apiService.getGateKeeper(gatekeeperKey) }.map { it.status }
  }

  suspend fun getUnreadThreadCount(): Result<UnreadMailModel> {
    val result = safeApiCall {
      apiService.getUnreadMailCounts()
    }
    return result
  }

  suspend fun getUpsell(): Result<Upsell> {
    val result = safeApiCall {
      apiService.getUpsell()
    }
    return result
  }

  fun fetchVisitorId(
    onSuccess: (String) -> Unit,
    onError: (Throwable) -> Unit,
  ): Disposable {
    // observeOn comes before subscribeOn here. The subscription still happens on io, because
    // subscribeOn acts wherever it sits in the chain, while observeOn moves emissions to the main
    // thread.
    val single = apiService.createVisitorId()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
    // The positional lambdas are onError and then onSuccess, matching the Single overload of
    // subscribeBy. The caller's onError runs before the error is logged.
    return single.subscribeBy({ error ->
          onError(error)
          Logger.logError(error, "fetchVisitorId onError")
        },
        {
          // When the response has a null visitorId, nothing is stored and neither callback runs,
          // so the caller gets no signal at all.
          it.visitorId?.let { visitorId ->
            amPreferences.setAmvid(visitorId)

            onSuccess(visitorId)
          }
        }
    )
  }

  /**
   * Unlike the password login, this path does not generate a session id.
   */
  suspend fun loginWithGoogle(request: PostSocialLoginRequest): Result<SocialLoginResponse> {
    return safeApiCall {
      bffAuthService.socialLogin(request)
    }
  }

  suspend fun postUpsell(): Result<PostUpsell> {
    val result = safeApiCall {
      apiService.postUpsell()
    }
    return result
  }

  fun requestPasswordReset(email: String?, onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable {
    val completable = authService.sendPasswordResetEmail(
        HashMap<String, Any?>().also {
          // A null email is still put into the map as a null value.
          it["email"] = email
        }
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    // For a Completable, the first lambda handles errors and the second handles completion.
    return completable.subscribeBy({
          onError.invoke(it)
        },
        {
          // The analytics event is recorded before the caller's onComplete runs, and only when the
          // request completes without error.
          analytics.trackEvent("FORGOT_PW_REQUESTED")
          onComplete.invoke()
        })
  }
}
