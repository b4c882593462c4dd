// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here serves.
// Defaults come from the app's XML defaults resource (<defaultsMap><entry><key/><value/></entry>…), as in the
// real library. fetchAndActivate() fetches the values that the config server named by the system property
// firebase.remoteconfig.host holds (GET remote-config: {"entries": {key: value}}) and activates them over the
// defaults; with no server set it fails and the values stay the in-app defaults. One instance per running
// application, as Firebase keeps one per app. Tasks are Play services Tasks (play-services-tasks), completed on
// this stand-in's executor.
package com.google.firebase.remoteconfig

import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Firebase
import com.google.gson.JsonParser
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val app: Application) {
    private val defaults = java.util.concurrent.ConcurrentHashMap<String, String>()
    @Volatile private var active = emptyMap<String, String>()
    private val client by lazy { OkHttpClient() }
    @Volatile private var settings = FirebaseRemoteConfigSettings.Builder().build()

    private fun <T> onExecutor(work: () -> T?): Task<T> {
        val source = TaskCompletionSource<T>()
        executor.execute {
            try {
                source.setResult(work())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> =
        onExecutor { this.settings = settings; null }

    fun setDefaultsAsync(resourceId: Int): Task<Void> = onExecutor {
        val parsed = mutableMapOf<String, String>()
        app.resources.getXml(resourceId).use { xml ->
            var key: String? = null
            var value: String? = null
            var tag: String? = null
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                when (xml.eventType) {
                    XmlPullParser.START_TAG -> tag = xml.name
                    XmlPullParser.TEXT -> if (tag == "key") key = xml.text.trim() else if (tag == "value") value = xml.text
                    XmlPullParser.END_TAG -> {
                        if (xml.name == "entry" && key != null) parsed[key!!] = value ?: ""
                        if (xml.name == "entry") { key = null; value = null }
                        tag = null
                    }
                }
            }
        }
        defaults.putAll(parsed)
        null
    }

    /** Fetches the server's values and activates them in place of the active ones; true when that changed them. */
    fun fetchAndActivate(): Task<Boolean> = onExecutor {
        val host = System.getProperty("firebase.remoteconfig.host")
            ?: throw FirebaseRemoteConfigException("No Remote Config server is reachable; values stay the in-app defaults")
        val body = try {
            client.newCall(Request.Builder().url(host.trimEnd('/') + "/remote-config").build()).execute().use {
                if (!it.isSuccessful) throw FirebaseRemoteConfigException("Remote Config fetch failed: HTTP ${it.code}")
                it.body!!.string()
            }
        } catch (e: java.io.IOException) {
            throw FirebaseRemoteConfigException("Remote Config fetch failed", e)
        }
        val entries = JsonParser.parseString(body).asJsonObject.getAsJsonObject("entries")
        val fetched = entries?.entrySet()?.associate { it.key to it.value.asString }.orEmpty()
        (fetched != active).also { active = fetched }
    }

    /** "true"/"1"/"yes"/"y"/"on" read as true (any case), as in Firebase; a missing key reads false. */
    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    /** The active value, else the in-app default, as text; a missing key reads "" (Firebase's default string). */
    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "remote-config").apply { isDaemon = true } }
        private var shared: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig =
            Firebase.application.let { app -> shared?.takeIf { it.app === app } ?: FirebaseRemoteConfig(app).also { shared = it } }
    }
}

/** Firebase.remoteConfig, as in com.google.firebase:firebase-config (Kotlin extensions). */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
