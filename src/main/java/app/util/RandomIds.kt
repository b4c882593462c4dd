package app.util

import java.security.SecureRandom

/**
 * Random identifiers made of hexadecimal digits.
 */
object RandomIds {
    private val random = SecureRandom()

    fun randomId(length: Int): String {
        val chars = CharArray(length) { "0123456789abcdef"[random.nextInt(16)] }
        return String(chars)
    }
}
