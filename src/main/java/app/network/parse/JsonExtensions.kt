/*
 * Reads optional JSON values leniently. The Int, Long and String getters each turn whatever opt
 * returns into that type or into null. Other number types are truncated. Numeric strings are
 * parsed as doubles and then truncated, so "3.9" gives 3.
 */
package app.network.parse

import org.json.JSONObject

fun JSONObject.optIntOrNull(key: String): Int? = opt(key).toIntOrNull()

fun JSONObject.optLongOrNull(key: String): Long? = opt(key).toLongOrNull()

fun JSONObject.optStringOrNull(key: String): String? = opt(key).toStringOrNull()

private fun Any?.toIntOrNull(): Int? {
    return when (this) {
        is Int -> this
        is Number -> toInt()
        is String -> try {
            // Going through a double accepts strings like "2.5" or "1e3", giving 2 and 1000.
            // Values beyond Int range are clamped by toInt.
            toDouble().toInt()
        } catch (_: NumberFormatException) {
            null
        }
        else -> null
    }
}

private fun Any?.toLongOrNull(): Long? {
    return when (this) {
        is Long -> this
        is Number -> toLong()
        is String -> try {
            toDouble().toLong()
        } catch (_: NumberFormatException) {
            null
        }
        else -> null
    }
}

private fun Any?.toStringOrNull(): String? {
    return when (this) {
        is String -> this
        else -> this?.toString()
    }
}
