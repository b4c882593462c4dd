/*
 * Stores and reads one version string in a Preferences DataStore under a single fixed key. A read
 * takes only the first snapshot the DataStore emits, so it returns the stored value, or null,
 * without waiting for later updates. A write logs success at debug level. A write failure is
 * logged and not rethrown.
 */
package app.config2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import logging.DtxLogger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class OneAgentConfigurationDiskDataSource(private val dataStore: DataStore<Preferences>) {

    // Falls back to empty preferences when reading fails, so the result is null instead of an exception
    suspend fun getVersionOrNull(): String? = dataStore.data.catch {
        DtxLogger.error("dtxStorage", "reading data: OneAgent version could not be retrieved", it)
        emit(emptyPreferences())
    }.map {
        it[VersionKey.key]
    }.first()

    suspend fun setVersion(version: String) {
        try {
            dataStore.edit { store ->
                store[VersionKey.key] = version
            }
            DtxLogger.debug("dtxStorage", "oneAgent version is updated: $version")
        } catch (ex: Exception) {
            DtxLogger.error("dtxStorage", "oneAgent version cannot be updated", ex)
        }
    }

    /**
     * Reads and writes both go through this one key, so the two methods share the same stored
     * entry.
     */
    object VersionKey {
        private val versionKey = stringPreferencesKey("oa_agent_version")

        val key
            get() = versionKey
    }
}
