/*
 * Wraps the Intercom SDK so UI code can show or hide the launcher, open the messenger or an
 * article, and log out. The launcher, messenger and article actions go through runWhenInitialized.
 * If the SDK is not set up yet, that path calls fetchAuthorization, which gets keys from the
 * repository, initializes Intercom once, marks the user logged in, logs the user in when a user
 * hash is present, and then runs the pending action. SDK calls run inside runSafely, so exceptions
 * are logged and tracked instead of propagating. isInitialized and isLoggedIn are the shared
 * state, and isLoggedIn becomes true only after a successful authorization response.
 */
package app.core

import app.analytics.AnalyticsManager
import android.app.Application
import android.content.Context
import app.repository.IntercomRepository
import com.norravel.ashleymadison.xgen.data.model.intercom.IntercomAuthData
import com.norravel.ashleymadison.xgen.data.model.intercom.IntercomResponse
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import logging.Logger

class IntercomManager(
    private val intercomRepository: IntercomRepository,
    private val analyticsManager: AnalyticsManager,
    private val applicationContext: Context,
) {
    /**
     * Set only in initializeIntercom, after Intercom.initialize returns without throwing; it
     * decides whether runWhenInitialized fetches authorization first.
     */
    private var isInitialized = false
    var isLoggedIn = false
        private set

    fun showLauncher() {
        // Before a successful authorization the launcher stays hidden, and no authorization fetch
        // is started from here.
        if (!isLoggedIn) {
            return
        }
        runWhenInitialized {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
        }
    }

    fun hideLauncher() {
        runWhenInitialized {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
        }
    }

    fun openMessenger() {
        runWhenInitialized {
            Intercom.client().present()
        }
    }

    fun openArticle(articleId: String) {
        runWhenInitialized {
            Intercom.client().presentContent(IntercomContent.Article(articleId))
        }
    }

    fun logout() {
        runSafely {
            Intercom.client().logout()
        }
    }

    // region REQUEST INTERCOM AUTHORISATION
    fun fetchAuthorization(callback: (() -> Unit)? = null) {
        // On error the throwable is only logged, so the callback never runs and isLoggedIn keeps
        // its previous value.
        intercomRepository.getIntercom(
            { response ->
                if (!isInitialized) {
                    initializeIntercom(response.authorizationData)
                }
                // Set even when initialization threw inside runSafely, so isLoggedIn being true
                // does not imply isInitialized.
                isLoggedIn = true
                if (!response.authorizationData.userHash.isNullOrEmpty()) {
                    loginUser(response)
                }
                runSafely {
                    callback?.invoke()
                }
            },
            { error -> onApiError(error) }
        )
    }
    // endregion

    // region INITIALIZE INTERCOM
    private fun initializeIntercom(data: IntercomAuthData) {
        runSafely {
            Intercom.initialize(
                getApplication(),
                data.androidApiKey,
                data.appID
            )
            Intercom.client().setBottomPadding(176)
            isInitialized = true
        }
    }

    private fun getApplication(): Application {
        // Throws ClassCastException if the injected context is not the Application; because it is
        // called inside runSafely, that is logged and initialization is skipped.
        return applicationContext as Application
    }
    // endregion

    // region LOGIN USER
    private fun loginUser(response: IntercomResponse) {
        // Clears any previous Intercom identity before this response's user is registered.
        logout()
        val userHash = response.authorizationData.userHash ?: ""
        val userId = response.userId

        @Suppress("kotlin:S6619")
        runSafely {
            Intercom.client().setUserHash(userHash)

            val registration = Registration.create().withUserId(userId)
            Intercom.client().loginIdentifiedUser(registration, object : IntercomStatusCallback {
                override fun onSuccess() {
                    // Attributes are pushed only after the identified login succeeds.
                    updateUserAttributes(response.userAttributes)
                }

                override fun onFailure(intercomError: IntercomError) {
                    Logger.logMessage(intercomError.errorMessage)
                }
            })
        }
    }
    // endregion

    // region UPDATE ATTRIBUTES / LANGUAGE
    private fun updateUserAttributes(customAttributes: Map<String, String>) {
        // Example: attributes without a language_override key get the language override en.
        val languageOverride = customAttributes["language_override"] ?: "en"
        val userAttributes = UserAttributes.Builder()
            .withCustomAttributes(customAttributes)
            .withLanguageOverride(languageOverride)
            .build()

        @Suppress("kotlin:S6619")
        Intercom.client().updateUser(userAttributes, object : IntercomStatusCallback {
            override fun onSuccess() {
                // noop
            }

            override fun onFailure(intercomError: IntercomError) {
                analyticsManager.trackEvent("ANDROID_INTERCOM_ERROR")
                Logger.logMessage(intercomError.errorMessage)
            }
        })
    }
    // endregion

    // region THINGS THAT RUN INTERCOM METHIDS
    private fun runWhenInitialized(func: () -> Unit) {
        if (!isInitialized) {
            // Each call made before initialization starts its own authorization request, and func
            // runs only from that request's success callback.
            fetchAuthorization { func() } // init if we haven't
        } else {
            runSafely { func() }
        }
    }

    private fun runSafely(func: () -> Unit) {
        try {
            func()
        } catch (e: Exception) {
            // The analytics event is sent through the background runner, while the throwable is
            // logged on the calling thread.
            BackgroundTaskRunner.runInBackground { analyticsManager.trackEvent("ANDROID_INTERCOM_ERROR") }
            Logger.logThrowable(e)
        }
    }
    // endregion

    private fun onApiError(throwable: Throwable) {
        Logger.logThrowable(throwable)
    }

    companion object
}
