// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here serves.
// Defaults come from the app's XML defaults resource (<defaultsMap><entry><key/><value/></entry>…), as in the
// real library. There is no Remote Config server here, so fetchAndActivate() fails and the values stay the
// in-app defaults. Tasks are Play services Tasks (play-services-tasks), completed on this stand-in's executor.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Firebase
import java.util.concurrent.Executors
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "remote-config").apply { isDaemon = true } }
    private val defaults = java.util.concurrent.ConcurrentHashMap<String, String>()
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
        Firebase.application.resources.getXml(resourceId).use { xml ->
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

    fun fetchAndActivate(): Task<Boolean> = onExecutor {
        throw FirebaseRemoteConfigException("No Remote Config server is reachable; values stay the in-app defaults")
    }

    /** "true"/"1"/"yes"/"y"/"on" read as true (any case), as in Firebase; a missing key reads false. */
    fun getBoolean(key: String): Boolean = defaults[key]?.lowercase() in TRUE_VALUES

    /** The value as text; a missing key reads "" (Firebase's default string). */
    fun getString(key: String): String = defaults[key] ?: ""

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

/** Firebase.remoteConfig, as in com.google.firebase:firebase-config (Kotlin extensions). */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
