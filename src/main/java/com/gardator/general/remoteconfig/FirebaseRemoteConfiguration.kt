/*
 * Wraps the Firebase Remote Config singleton. configure applies the fetch interval and defaults,
 * then starts fetchAndActivate and reports the outcome through synchronized. Until configure runs,
 * remoteConfig is null, so every getter returns null and every setter does nothing. Setters only
 * change in-app defaults, and activated remote values take precedence over those.
 */
package com.gardator.general.remoteconfig

import android.util.Log

import androidx.lifecycle.LiveData

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.observable.ThreadMutableLiveData

class FirebaseRemoteConfiguration(private val minimumFetchInterval: Long) : IRemoteConfiguration {

    private val mutableSynchronized = ThreadMutableLiveData<Boolean>()

    override val synchronized: LiveData<Boolean>
        get() = mutableSynchronized

    private var remoteConfig: FirebaseRemoteConfig?  = null

    override fun configure(defaults: Map<String, Any>) {
        // Each call reassigns remoteConfig to the same shared Firebase instance, reapplies
        // settings and defaults, and starts another fetch.
        remoteConfig = Firebase.remoteConfig.apply {
            setConfigSettingsAsync(remoteConfigSettings {
                minimumFetchIntervalInSeconds = this@FirebaseRemoteConfiguration.minimumFetchInterval
            })
            setDefaultsAsync(defaults)

            // Success publishes true; a failure is logged and publishes false, so
            // observers always receive a value.
            fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    mutableSynchronized.setDistinctValue(true)
                } else {
                    mutableSynchronized.setDistinctValue(false)
                    Log.e("FirebaseRemoteConfig", "Error synchronizing Firebase remote config: ${task.exception}")
                }
            }
        }
    }

    override fun getString(name: String): String? {
        return remoteConfig?.getString(name)
    }

    override fun setString(name: String, value: String?) {
        // Writes a one-entry defaults map; a value already fetched and activated for this name
        // still wins on reads.
        remoteConfig?.setDefaultsAsync(mapOf(name to value))
    }

    override fun getBool(name: String): Boolean? {
        return remoteConfig?.getBoolean(name)
    }

    override fun setBool(name: String, value: Boolean?) {
        remoteConfig?.setDefaultsAsync(mapOf(name to value))
    }

    override fun getInt(name: String): Int? {
        // Reads the value as text and parses it, so a string default such as "3" yields 3, while
        // empty or non-numeric text yields null.
        return remoteConfig?.getString(name)?.getNonEmpty()?.toIntOrNull()
    }

    override fun setInt(name: String, value: Int?) {
        remoteConfig?.setDefaultsAsync(mapOf(name to value))
    }

    override fun getLong(name: String): Long? {
        return remoteConfig?.getLong(name)
    }

    override fun setLong(name: String, value: Long?) {
        remoteConfig?.setDefaultsAsync(mapOf(name to value))
    }

    override fun getData(name: String): ByteArray? {
        return remoteConfig?.getByteArray(name)
    }

    override fun setData(name: String, value: ByteArray?) {
        remoteConfig?.setDefaultsAsync(mapOf(name to value))
    }
}
