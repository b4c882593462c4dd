/*
 * Wraps SecurePreferencesProvider for one preferences file, passing the same context and file name
 * on every call so callers give only a key and a value. The generic getters and putters take any
 * key. The named accessors fix a key such as "token", "latitude" or "isTwoFactorEnabled" together
 * with its default. The provider writes and reads every value as a string, so a key must be read
 * back with the getter that matches the type it was written with.
 */
package app.prefs

import android.content.Context

class AppPreferences(
    private val securePreferences: SecurePreferencesProvider,
    private val context: Context,
    private val fileName: String,
) {

    fun clear() {
        securePreferences.clear(context, fileName)
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return securePreferences.getBoolean(context, fileName, key, default)
    }

    /**
     * Returns -1 when the key is absent; a key written by putBoolean holds "true", which fails to
     * parse as an Int and so also yields the default.
     */
    fun getInt(key: String, default: Int = -1): Int {
        return securePreferences.getInt(context, fileName, key, default)
    }

    fun getLong(key: String, default: Long = -1): Long {
        return securePreferences.getLong(context, fileName, key, default)
    }

    /**
     * The provider's result is nullable, so the Elvis falls back to defaultValue and this getter
     * never returns null.
     */
    fun getString(key: String, defaultValue: String = ""): String {
        return securePreferences.getString(context, fileName, key, defaultValue) ?: defaultValue
    }

    /**
     * True only when a non-empty token string is stored; a missing or empty entry gives false.
     */
    fun hasToken() = securePreferences.getString(context, fileName, "token", null).isNullOrEmpty().not()

    fun initialize() {
        securePreferences.initializeKeyStore()
    }

    fun isAdjustMessageSent() = securePreferences.getBoolean(context, fileName, "adjustMessageSent", false)

    fun getLatitude() = securePreferences.getString(context, fileName, "latitude", "0.0")?.toDouble() ?: 0.0

    fun getLongitude() = securePreferences.getString(context, fileName, "longitude", "0.0")?.toDouble() ?: 0.0

    fun getToken() = securePreferences.getString(context, fileName, "token", null)

    fun getTwoFactorMethod() = securePreferences.getString(context, fileName, "twoFactorMethod", "") ?: ""

    fun getAmvid() = securePreferences.getString(context, fileName, "amvid", "") ?: ""

    /**
     * Unlike the other flags here, key-exchange notifications default to true when never set.
     */
    fun isNotifyKeyExchange() = securePreferences.getBoolean(context, fileName, "notifyKeyExchange", true)

    fun isTwoFactorBetaUser() = securePreferences.getBoolean(context, fileName, "isTwoFactorBetaUser", false)

    fun isTwoFactorEnabled() = securePreferences.getBoolean(context, fileName, "isTwoFactorEnabled", false)

    fun putBoolean(key: String, value: Boolean) = securePreferences.putBoolean(context, fileName, key, value)

    fun putInt(key: String, value: Int) = securePreferences.putInt(context, fileName, key, value)

    fun putLong(key: String, value: Long) = securePreferences.putLong(context, fileName, key, value)

    fun putString(key: String, value: String) = securePreferences.putString(context, fileName, key, value)

    fun markAdjustMessageSent() = securePreferences.putBoolean(context, fileName, "adjustMessageSent", true)

    fun setLatitude(value: Double) = securePreferences.putString(context, fileName, "latitude", value.toString())

    fun setLongitude(value: Double) = securePreferences.putString(context, fileName, "longitude", value.toString())

    /**
     * Accepts null, which is handed unchanged to the provider's putString under the "token" key.
     */
    fun setToken(token: String?) = securePreferences.putString(context, fileName, "token", token)

    fun setTwoFactorBetaUser(value: Boolean) = securePreferences.putBoolean(context, fileName, "isTwoFactorBetaUser", value)

    fun setTwoFactorEnabled(value: Boolean) = securePreferences.putBoolean(context, fileName, "isTwoFactorEnabled", value)

    /**
     * These notify flags have setters only in this class; they are read through getBoolean with
     * the same key string, e.g. getBoolean("notifyQuickReply").
     */
    fun setNotifyQuickReply(value: Boolean) = securePreferences.putBoolean(context, fileName, "notifyQuickReply", value)

    fun setNotifyContactMatch(value: Boolean) = securePreferences.putBoolean(context, fileName, "notifyContactMatch", value)

    fun setNotifyLocalMatch(value: Boolean) = securePreferences.putBoolean(context, fileName, "notifyLocalMatch", value)

    fun setNotifyPriorityMail(value: Boolean) = securePreferences.putBoolean(context, fileName, "notifyPriorityMail", value)

    fun setNotifyKeyExchange(value: Boolean) = securePreferences.putBoolean(context, fileName, "notifyKeyExchange", value)

    fun setNotifyRatedPhotos(value: Boolean) = securePreferences.putBoolean(context, fileName, "notifyRatedPhotos", value)

    fun setNotifyHideProfile(value: Boolean) = securePreferences.putBoolean(context, fileName, "notifyHideProfile", value)

    fun setNotifyShowOffline(value: Boolean) = securePreferences.putBoolean(context, fileName, "notifyShowOffline", value)

    fun setTwoFactorMethod(value: String?) = securePreferences.putString(context, fileName, "twoFactorMethod", value)

    /**
     * "tokenKey" is a separate entry from "token", so hasToken and getToken do not see it.
     */
    fun setTokenKey(value: String?) = securePreferences.putString(context, fileName, "tokenKey", value)

    fun setAmvid(value: String?) = securePreferences.putString(context, fileName, "amvid", value)

    fun setShowMyLocation(value: Boolean) = securePreferences.putBoolean(context, fileName, "showMyLocation", value)
}
