// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served). No
// Firebase project can be reached from here: a fetch fails as it does offline, and every value is
// the default the app set, or the SDK's empty value for a key without one.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseRemoteConfig internal constructor() {

    private val defaults = mutableMapOf<String, String>()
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

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forException(unreachable())

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forException(unreachable())

    private fun unreachable() = IOException("The Firebase Remote Config service can't be reached")

    fun getString(key: String): String = defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).trim().toDoubleOrNull() ?: 0.0

    fun getByteArray(key: String): ByteArray = getString(key).toByteArray(Charsets.UTF_8)

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
