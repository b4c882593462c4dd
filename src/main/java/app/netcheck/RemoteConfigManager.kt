/*
 * Wraps Firebase Remote Config. Construction sets a 15-minute minimum fetch interval, registers
 * the XML defaults and starts a fetch-and-activate. getFlag reads booleans from whatever values
 * are currently active, which are the XML defaults until a fetch activates.
 */
package app.netcheck

import app.analytics.AnalyticsManager
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import java.util.Locale
import com.norravel.ashleymadison.xgen.R

class RemoteConfigManager(private val remoteConfig: FirebaseRemoteConfig,
                          private val analytics: AnalyticsManager) {

    init {
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            applyFetchSettings(this)
        })
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        fetchConfig()
    }

    private fun applyFetchSettings(settings: FirebaseRemoteConfigSettings.Builder) {
        // 15m
        settings.minimumFetchIntervalInSeconds = 15 * 60L
    }

    /**
     * Within the minimum interval, the library serves cached values instead of contacting the
     * server, so calling this repeatedly does not force fresh data.
     */
    fun fetchConfig() {
        remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener { task ->
                recordEnvironment(task)
            }
    }

    /**
     * On success the "env" user property becomes "PROD", the default-locale uppercase of "prod". A
     * failed fetch records nothing.
     */
    private fun recordEnvironment(task: Task<Boolean>) {
        if (task.isSuccessful) {
            analytics.setUserProperty("env", "prod".uppercase(
                Locale.getDefault()))
        }
    }

    fun getFlag(key: String): Boolean {
        return remoteConfig.getBoolean(key)
    }
}
