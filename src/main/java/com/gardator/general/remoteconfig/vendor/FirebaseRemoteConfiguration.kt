/*
 * Adapts Firebase Remote Config to IRemoteConfiguration. setDefaults stores the property list,
 * sends its raw values to Firebase as defaults, applies the fetch interval and starts a
 * fetch-and-activate; the typed getters then read from that Firebase instance. The put and remove
 * calls edit a local copy of the defaults and push the whole map back to Firebase. loadingState is
 * set false when a load starts and true once fetching and activating finish or fail, and
 * observeChanges exposes it. Until setDefaults runs with a non-empty list, remoteConfig is null,
 * so getters return null and fetch and the put calls do nothing.
 */
package com.gardator.general.remoteconfig.vendor

import androidx.lifecycle.LiveData
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.gardator.foundation.extension.associateByNotNull
import com.gardator.foundation.extension.nullIfBlank
import com.gardator.foundation.logger.Log
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.utils.NetworkReachability
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty

/**
 * minimumFetchInterval is in seconds: it becomes the settings' minimumFetchIntervalInSeconds and
 * is the interval fetch passes when not forced.
 */
class FirebaseRemoteConfiguration(
    private val minimumFetchInterval: Long
) : IRemoteConfiguration {
    // <editor-fold desc="Properties">
    private var remoteConfig: FirebaseRemoteConfig? = null

    private var properties: List<RemoteConfigProperty>? = null

    private var propertiesByName: Map<String, RemoteConfigProperty>? = null

    /**
     * Holds what was last sent to Firebase as defaults, so a single put can resend the full map
     * without dropping the other keys.
     */
    private val defaultValues = mutableMapOf<String, Any?>()

    /**
     * Starts false; it becomes true after the first load completes, or at once if setDefaults gets
     * an empty list.
     */
    private val loadingState = ThreadMutableLiveData(false)
    // </editor-fold>


    // <editor-fold desc="Actions">
    override fun getString(name: String): String? {
        val property = propertiesByName?.get(name)
        // The value is read straight from the Firebase instance, so it reflects the last activated
        // fetch or, failing that, the defaults.
        return remoteConfig?.getString(name)
    }

    override fun observeChanges(): LiveData<Boolean> {
        return loadingState
    }

    override fun getLong(name: String): Long? {
        val property = propertiesByName?.get(name)
        return remoteConfig?.getLong(name)
    }

    override fun putString(
        name: String,
        value: String?
    ) {
        putDefault(name, value)
    }

    override fun putBoolean(name: String, value: Boolean?) {
        putDefault(name, value)
    }

    override fun putBytes(name: String, value: ByteArray?) {
        // Bytes are stored as a UTF-8 string, which getBytes turns back into bytes with the same
        // charset.
        putDefault(name, value?.toString(Charsets.UTF_8))
    }

    override fun getInt(name: String): Int? {
        val property = propertiesByName?.get(name)
        // Blank or non-numeric values give null instead of throwing; for example "12" gives 12,
        // while "1.5" and " " both give null.
        return remoteConfig?.getString(name)?.nullIfBlank()?.toIntOrNull()
    }

    override fun fetch(force: Boolean) {
        // Does nothing before setDefaults has created the Firebase instance, and then the loading
        // state is left unchanged.
        val remoteConfig = this.remoteConfig ?: return
        loadingState.setValueIfChanged(newValue = false)

        // A forced fetch passes an interval of 0 so the cached values are not reused; otherwise
        // the configured interval applies.
        val fetchInterval = if (force) 0L else minimumFetchInterval
        // The captured instance is handed on so the callback can activate the same instance that
        // did the fetch.
        remoteConfig.fetch(fetchInterval).addOnCompleteListener { onFetchComplete(remoteConfig, it) }
    }

    override fun putLong(name: String, value: Long?) {
        putDefault(name, value)
    }

    override fun putInt(name: String, value: Int?) {
        putDefault(name, value)
    }

    override fun setDefaults(defaults: List<RemoteConfigProperty>) {
        // With no properties, no Firebase instance is created or fetched, and the state is marked
        // ready at once.
        if (defaults.isEmpty()) {
            properties = emptyList()
            propertiesByName = emptyMap()
            loadingState.setValueIfChanged(newValue = true)
            return
        }

        // Takes Firebase's default Remote Config instance and keeps it, so getters and fetch work
        // from here on.
        val remoteConfig = Firebase.remoteConfig.also { this.remoteConfig = it }

        properties = defaults
        // Properties are indexed by their key; this map is the source for the Firebase defaults
        // below.
        propertiesByName = defaults.associateByNotNull { propertyKey(it) }

        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                configureSettings(this)
            }
        )
        // The same key-to-raw-value map goes to Firebase and replaces defaultValues, so later puts
        // start from these defaults.
        remoteConfig.setDefaultsAsync(
            (propertiesByName?.mapValues { it.value.value.rawValue } ?: emptyMap())
                .also { defaultValues.clear(); defaultValues.putAll(it) }
        )

        // Marked not ready before the fetch starts, so observers see the change back to true when
        // the callback runs.
        loadingState.setValueIfChanged(newValue = false)
        remoteConfig.fetchAndActivate().addOnCompleteListener(this::onFetchAndActivateComplete)
    }

    override fun defaults(): List<RemoteConfigProperty> = properties.orEmpty()

    override fun getBoolean(name: String): Boolean? {
        val property = propertiesByName?.get(name)
        return remoteConfig?.getBoolean(name)
    }

    override fun remove(name: String) {
        putDefault(name, null)
    }

    override fun getBytes(name: String): ByteArray? {
        val property = propertiesByName?.get(name)
        return remoteConfig?.getString(name)?.toByteArray(Charsets.UTF_8)
    }

    override fun getDouble(name: String): Double? {
        val property = propertiesByName?.get(name)
        return remoteConfig?.getString(name)?.nullIfBlank()?.toDoubleOrNull()
    }
    // </editor-fold>


    // <editor-fold desc="Utils">
    private fun propertyKey(property: RemoteConfigProperty): String = property.key

    private fun putDefault(name: String, value: Any?) {
        val remoteConfig = remoteConfig ?: return
        // A null value removes the key, which is how remove works; the map is then resent as a
        // copy.
        if (value == null) defaultValues.remove(name) else defaultValues[name] = value
        remoteConfig.setDefaultsAsync(defaultValues.toMap())
    }

    private fun configureSettings(settings: FirebaseRemoteConfigSettings.Builder) {
        settings.minimumFetchIntervalInSeconds = minimumFetchInterval
    }

    /**
     * A failure is logged as a warning when the device is offline and as an error otherwise, and
     * the state becomes ready either way, so observers are never left waiting.
     */
    private fun onFetchAndActivateComplete(task: Task<*>) {
        if (task.exception != null) {
            if (NetworkReachability.isOffline()) {
                Log.warning(
                    "FirebaseRemoteConfig",
                    "Error synchronizing Firebase remote config but expected under no network: ${task.exception}"
                )
            } else {
                Log.error(
                    "FirebaseRemoteConfig",
                    "Error synchronizing Firebase remote config: ${task.exception}",
                    task.exception
                )
            }
        }

        loadingState.setValueIfChanged(newValue = true)
    }

    private fun onFetchComplete(remoteConfig: FirebaseRemoteConfig, task: Task<*>) {
        if (task.exception != null) {
            if (NetworkReachability.isOffline()) {
                Log.warning(
                    "FirebaseRemoteConfig",
                    "Error refreshing Firebase remote config but expected under no network: ${task.exception}"
                )
            } else {
                Log.error(
                    "FirebaseRemoteConfig",
                    "Error refreshing Firebase remote config: ${task.exception}",
                    task.exception
                )
            }

            // On a failed fetch nothing is activated, so getters keep returning the previously
            // active values or the defaults.
            loadingState.setValueIfChanged(newValue = true)
        } else {
            // Ready state is only set once the fetched values have been activated
            remoteConfig
                .activate()
                .addOnCompleteListener { activatedTask -> onActivated(task, activatedTask) }
        }
    }

    private fun onActivated(
        fetchTask: Task<*>,
        activatedTask: Task<*>
    ) {
        // An activation error is only logged; readiness is still set below, so every fetch path
        // ends with the state set to true.
        if (activatedTask.exception != null) {
            Log.error(
                "FirebaseRemoteConfig",
                "Error activating Firebase remote config: ${activatedTask.exception}",
                activatedTask.exception
            )
        }
        loadingState.setValueIfChanged(newValue = true)
    }
    // </editor-fold>
}
