// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served). The values
// the console would publish are those of the seed file stubs/remote-config.json, beside the server
// stand-in's seed folder: a fetch reads them (without the file it fails, as offline) and activate
// makes them the values. A key without an activated value keeps the default the app set, else the
// SDK's empty value.
package com.google.firebase.remoteconfig

import com.gardator.server.StandInServer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File
import java.io.IOException

class FirebaseRemoteConfig internal constructor() {

    private val defaults = mutableMapOf<String, String>()
    private var fetched: Map<String, String>? = null
    private var active = mapOf<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setDefaultsAsync(defaults: Map<String, Any?>): Task<Void> {
        defaults.forEach { (key, value) ->
            if (value == null) this.defaults.remove(key) else this.defaults[key] = value.toString()
        }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = try {
        val published = JSONObject(File(StandInServer.dataDir().absoluteFile.parentFile, "remote-config.json").readText())
        fetched = published.keys().asSequence().associateWith { published.get(it).toString() }
        Tasks.forResult(null)
    } catch (e: IOException) {
        Tasks.forException(IOException("The Firebase Remote Config service can't be reached", e))
    }

    /** True when the fetched values weren't the active ones yet. */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        val changed = values != active
        active = values
        return Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val fetch = fetch(settings.minimumFetchIntervalInSeconds)
        return if (fetch.isSuccessful) activate() else Tasks.forException(fetch.exception!!)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).trim().toDoubleOrNull() ?: 0.0

    fun getByteArray(key: String): ByteArray = getString(key).toByteArray(Charsets.UTF_8)

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
