/*
 * Produces a random 32-byte nonce and returns only its SHA-256 hash. Both the nonce and the hash
 * are encoded as URL-safe Base64 without padding or line breaks, and the raw nonce is never
 * returned.
 */
package app.core

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

class NonceGenerator {


    fun getHashedNonce(): String {
        val nonce = generateNonce()
        return hashNonce(nonce)
    }

    private fun generateNonce(): String {
        val random = SecureRandom()
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        // Encode bytes as URL-safe Base64 without padding or line breaks
        val randomNonce = Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
        return randomNonce
    }

    private fun hashNonce(nonce: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // The 32-byte digest encodes to 43 characters without padding.
        val hashedBytes = digest.digest(nonce.toByteArray())
        val hashedNonce = Base64.encodeToString(hashedBytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
        return hashedNonce
    }
}
