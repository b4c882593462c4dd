// Stand-in for the Intercom Android SDK's public API (io.intercom.android:intercom-sdk), not used from the
// registry: its AAR drags in Compose and far more. It keeps the client's state on the device (the app's keys,
// the identified user, the user hash, custom attributes, launcher visibility and padding) and opens nothing:
// there is no Intercom messenger here, so present() and presentContent() throw IllegalStateException, which
// tells the caller that nothing can be shown.
package io.intercom.android.sdk

import android.app.Application
import io.intercom.android.sdk.identity.Registration

interface IntercomStatusCallback {
    fun onSuccess()

    fun onFailure(intercomError: IntercomError)
}

class IntercomError(val errorCode: Int, val errorMessage: String)

sealed class IntercomContent {
    class Article(val articleId: String) : IntercomContent()
}

class UserAttributes private constructor(
    val customAttributes: Map<String, Any?>,
    val languageOverride: String?,
) {
    class Builder {
        private val custom = LinkedHashMap<String, Any?>()
        private var language: String? = null

        fun withCustomAttributes(attributes: Map<String, Any?>) = apply { custom.putAll(attributes) }

        fun withLanguageOverride(languageOverride: String?) = apply { language = languageOverride }

        fun build() = UserAttributes(custom.toMap(), language)
    }
}

class Intercom private constructor(val apiKey: String, val appId: String) {
    enum class Visibility { VISIBLE, GONE }

    private val lock = Any()
    private var userId: String? = null
    private var userHash: String? = null
    private val attributes = LinkedHashMap<String, Any?>()
    private var language: String? = null
    var launcherVisibility = Visibility.GONE
        private set
    var bottomPadding = 0
        private set

    /**
     * Only stores the value; the SDK shows or hides its launcher button.
     */
    fun setLauncherVisibility(visibility: Visibility) { launcherVisibility = visibility }

    fun setBottomPadding(padding: Int) { bottomPadding = padding }

    fun setUserHash(hash: String) = synchronized(lock) { userHash = hash }

    /**
     * Decides at once under the lock and calls back on the caller's thread; the SDK registers the
     * user with Intercom's servers before calling back.
     */
    fun loginIdentifiedUser(registration: Registration, callback: IntercomStatusCallback) {
        val error = synchronized(lock) {
            when {
                registration.userId.isNullOrEmpty() -> IntercomError(400, "Registration has no user id")
                userId != null && userId != registration.userId ->
                    IntercomError(409, "A user is already logged in; log out first")
                else -> { userId = registration.userId; null }
            }
        }
        if (error == null) callback.onSuccess() else callback.onFailure(error)
    }

    /**
     * Merges the attributes into the local map only while a user is logged in; the SDK sends them
     * to Intercom's servers instead.
     */
    fun updateUser(userAttributes: UserAttributes, callback: IntercomStatusCallback) {
        val loggedIn = synchronized(lock) {
            if (userId != null) {
                attributes.putAll(userAttributes.customAttributes)
                userAttributes.languageOverride?.let { language = it }
            }
            userId != null
        }
        if (loggedIn) callback.onSuccess() else callback.onFailure(IntercomError(401, "No user is logged in"))
    }

    fun logout() = synchronized(lock) {
        userId = null
        userHash = null
        attributes.clear()
        language = null
    }

    fun present(): Unit = throw IllegalStateException("No Intercom messenger on this device: nothing can be shown")

    fun presentContent(content: IntercomContent): Unit =
        throw IllegalStateException("No Intercom messenger on this device: nothing can be shown")

    companion object {
        @Volatile private var client: Intercom? = null

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
            require(apiKey.isNotEmpty() && appId.isNotEmpty()) { "Intercom needs an API key and an app id" }
            synchronized(this) { if (client == null) client = Intercom(apiKey, appId) }
        }

        @JvmStatic
        fun client(): Intercom = client ?: throw IllegalStateException("Intercom.initialize has not been called")
    }
}
