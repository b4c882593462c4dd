/*
 * Keeps one EncryptedSharedPreferences per file name in a lazily built map and routes every typed
 * read and write through getString and putString, so all values are stored as strings. A failed
 * read or write is logged and retried once on a freshly created instance, which replaces the
 * cached one; an exception from that retry reaches the caller. The Boolean, Int and Long readers
 * turn the stored text back into their type and fall back to the caller's default when parsing
 * fails.
 */
package app.prefs

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.security.KeyStore
import timber.log.Timber

object SecurePreferencesProvider {

    /**
     * Keyed by file name; createPreferences stores each new instance here, overwriting any earlier
     * entry for the same name.
     */
    val cache: HashMap<String, EncryptedSharedPreferences> by lazy { createCache() }

    private fun createPreferences(context: Context, filename: String): EncryptedSharedPreferences {
        // Encrypts with a master key from MasterKeys.getOrCreate. Keys use deterministic
        // AES256-SIV, so the same key name always maps to the same stored entry, and values use
        // AES256-GCM.
        val encryptedPreferences = EncryptedSharedPreferences.create(
            filename,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        ) as EncryptedSharedPreferences

        cache[filename] = encryptedPreferences

        return encryptedPreferences
    }

    /**
     * Reuses the cached instance and creates one only on the first access for that file name.
     */
    private fun getPreferences(context: Context, filename: String): EncryptedSharedPreferences = cache[filename] ?: createPreferences(context, filename)

    private fun createCache(): HashMap<String, EncryptedSharedPreferences> = hashMapOf()

    @Suppress("TooGenericExceptionCaught")
    fun clear(context: Context, filename: String) {
        // Failures are only logged; the caller gets no signal that nothing was cleared.
        try {
            getPreferences(context, filename).edit().clear().apply()
        } catch (exception: Exception) {
            Timber.e(exception, "Unable to clear SharedPreferences")
        }
    }

    fun getBoolean(context: Context, filename: String, key: String?, default: Boolean): Boolean {
        // The default is passed as text, so a missing key yields "true" or "false". toBoolean maps
        // only a case-insensitive "true" to true, so a stored "yes" reads as false.
        val value = getString(context, filename, key, default.toString())
        return try {
            value?.toBoolean() ?: false
        } catch (ignored: Exception) {
            default
        }
    }

    fun getInt(context: Context, filename: String, key: String?, default: Int): Int {
        // Parsing happens inside the try, so text such as "abc" or a number above Int.MAX_VALUE
        // throws NumberFormatException and returns default, while "42" gives 42.
        val value = getString(context, filename, key, default.toString())
        return try {
            if (value != null) {
                value.toInt()
            } else {
                default
            }
        } catch (ignored: Exception) {
            default
        }
    }

    fun getLong(context: Context, filename: String, key: String?, default: Long): Long {
        // Same scheme as getInt, using toLong and the Long range.
        val value = getString(context, filename, key, default.toString())
        return try {
            if (value != null) {
                value.toLong()
            } else {
                default
            }
        } catch (ignored: Exception) {
            default
        }
    }

    fun getString(context: Context, filename: String, key: String?, default: String?): String? = try {
        // The Elvis covers a stored null, so a missing entry returns the caller's default.
        getPreferences(context, filename).getString(key, default) ?: default
    } catch (exception: Exception) {
        // The retry builds a new instance that replaces the cached one; it sits outside this try,
        // so a second failure propagates to the caller.
        Timber.e(exception, "Error occurred while trying to get the stored shared preferences value")

        // if something fails attempt with a new encrypted preferences
        createPreferences(context, filename).getString(key, default) ?: default
    }

    fun initializeKeyStore() {
        try {
            // Loads the Android Keystore with no parameters; any failure is logged and otherwise
            // ignored.
            KeyStore.getInstance("AndroidKeyStore").load(null)
        } catch (exception: Exception) {
            Timber.e(exception, "Error occurred while trying to initialize secure preferences")
        }
    }

    fun putBoolean(context: Context, filename: String, key: String?, value: Boolean) {
        // Booleans, ints and longs are stored as their toString text, which is the form the
        // getters parse back.
        putString(context, filename, key, value.toString())
    }

    fun putInt(context: Context, filename: String, key: String?, value: Int) {
        putString(context, filename, key, value.toString())
    }

    fun putLong(context: Context, filename: String, key: String?, value: Long) {
        putString(context, filename, key, value.toString())
    }

    fun putString(context: Context, filename: String, key: String?, value: String?) {
        // A null key makes the write a no-op with no error.
        if (key != null) {
            try {
                // apply updates the in-memory values immediately and persists them asynchronously,
                // so a following read already sees the new value.
                getPreferences(context, filename).edit().putString(key, value).apply()
            } catch (exception: Exception) {
                // The write is retried once on a new instance that replaces the cached one; an
                // exception from that retry is not caught.
                Timber.e(exception, "Error occurred while trying to store shared preferences value")

                // does not check if this has been done already
                // but if something fails attempt with a new encrypted preferences
                createPreferences(context, filename).edit().putString(key, value).apply()
            }
        }
    }
}
