/*
 * Makes a session id from the current time in milliseconds followed by six random digits. Each
 * call stores the new id in preferences under "sessionId", replacing the previous one.
 */
package app.core

import app.prefs.AppPreferences
import org.koin.core.component.KoinComponent
import java.security.SecureRandom
import java.util.Locale

class SessionIdGenerator(
  private val sessionPreferences: AppPreferences,
  private val secureRandom: SecureRandom = SecureRandom()
) : KoinComponent {
  fun generateSessionId(): String {
    val random = randomDouble()
    val sessionId =
      System.currentTimeMillis().toString() + String.format(Locale.ENGLISH, "%06d", (random * 1000000).toInt())
    sessionPreferences.putString("sessionId", sessionId)
    return sessionId
  }

  // Falls back to Math.random() when the secure generator fails.
  fun randomDouble(): Double {
    return try {
      secureRandom.nextDouble()
    } catch (e: Exception) {
      Math.random()
    }
  }

  /**
   * Checks the "token" key, which is a different key from the one generateSessionId writes.
   */
  fun hasSessionToken(): Boolean = sessionPreferences.getString("token").isNotEmpty()
}
