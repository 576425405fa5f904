/*
 * Wraps another IRemoteConfiguration and reports values read from it to Datadog RUM as
 * feature-flag evaluations. Writes, defaults, fetch, remove and change observation go straight to
 * the wrapped instance unchanged. Each getter returns exactly what the wrapped instance returns.
 * Only non-null results are reported, under the key that was looked up, so a missing key leaves no
 * evaluation behind.
 */
package com.gardator.general.manager.analytics.datadog

import androidx.lifecycle.LiveData
import com.datadog.android.rum.GlobalRumMonitor
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty

class DatadogRemoteConfigurationTracker(
    private val remoteConfig: IRemoteConfiguration
) : IRemoteConfiguration {

    /**
     * Records the key and value as a feature-flag evaluation on the current RUM monitor.
     */
    private fun trackValue(key: String, value: Any) {
        GlobalRumMonitor.get().addFeatureFlagEvaluation(key, value)
    }

    override fun defaults(): List<RemoteConfigProperty> = remoteConfig.defaults()

    override fun setDefaults(defaults: List<RemoteConfigProperty>) {
        remoteConfig.setDefaults(defaults)
    }

    override fun fetch(force: Boolean) {
        remoteConfig.fetch(force)
    }

    override fun putBoolean(name: String, value: Boolean?) {
        remoteConfig.putBoolean(name, value)
    }

    override fun putString(name: String, value: String?) {
        remoteConfig.putString(name, value)
    }

    override fun remove(key: String) {
        remoteConfig.remove(key)
    }

    override fun putBytes(name: String, value: ByteArray?) {
        remoteConfig.putBytes(name, value)
    }

    override fun observeChanges(): LiveData<Boolean> = remoteConfig.observeChanges()

    override fun getBoolean(key: String): Boolean? {
        // Runs only for a non-null result; false is still reported, null is not.
        val value = remoteConfig.getBoolean(key)?.also {
            trackValue(key, it)
        }
        return value
    }

    override fun getString(key: String): String? {
        val value = remoteConfig.getString(key)?.also {
            trackValue(key, it)
        }
        return value
    }

    override fun getDouble(key: String): Double? {
        val value = remoteConfig.getDouble(key)?.also {
            trackValue(key, it)
        }
        return value
    }

    override fun getLong(key: String): Long? {
        val value = remoteConfig.getLong(key)?.also {
            trackValue(key, it)
        }
        return value
    }

    override fun putInt(name: String, value: Int?) {
        remoteConfig.putInt(name, value)
    }

    override fun getBytes(key: String): ByteArray? {
        // The ByteArray object itself is reported as the flag value; its content is not converted.
        val value = remoteConfig.getBytes(key)?.also {
            trackValue(key, it)
        }
        return value
    }

    override fun putLong(name: String, value: Long?) {
        remoteConfig.putLong(name, value)
    }

    override fun getInt(key: String): Int? {
        val value = remoteConfig.getInt(key)?.also {
            trackValue(key, it)
        }
        return value
    }
}
