/*
 * Exposes a Mixpanel instance as a remote configuration store in which each named value is
 * registered as a typed Mixpanel tweak and kept in a local map. A call to configure registers the
 * defaults, joins any available experiment and waits for the first update from Mixpanel, after
 * which synchronized becomes true. Getters read the current value of the stored tweak. Byte data
 * is stored and read back as strings.
 */
package com.gardator.general.remoteconfig

import android.content.Context

import androidx.lifecycle.LiveData

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.mixpanel.android.mpmetrics.OnMixpanelUpdatesReceivedListener
import com.mixpanel.android.mpmetrics.Tweak
import com.gardator.foundation.observable.ThreadMutableLiveData

class MixpanelRemoteConfiguration(
    context: Context,
    token: String
) : IRemoteConfiguration {

    private val mutableSynchronized = ThreadMutableLiveData<Boolean>()
    override val synchronized: LiveData<Boolean>
        get() = mutableSynchronized

    private val mixpanelInstance = MixpanelAPI.getInstance(context, token)

    private var allTweaks: MutableMap<String, Tweak<*>> = mutableMapOf()

    override fun configure(defaults: Map<String, Any?>) {
        defaults.forEach {
            setTweak(it.key, it.value)
        }

        mixpanelInstance.people.joinExperimentIfAvailable()

        val mixpanelUpdatesListener = object : OnMixpanelUpdatesReceivedListener {
            override fun onMixpanelUpdatesReceived() {
                // The listener unregisters itself on its first callback, so one configure call
                // sets synchronized only once.
                mixpanelInstance.people
                    .removeOnMixpanelUpdatesReceivedListener(this)
                mutableSynchronized.distinctValue = true
            }
        }

        mixpanelInstance.people.addOnMixpanelUpdatesReceivedListener(mixpanelUpdatesListener)
    }

    override fun getString(name: String): String? {
        return allTweaks[name]?.get() as? String
    }

    override fun setString(name: String, value: String?) {
        setTweak(name, value)
    }

    override fun getBool(name: String): Boolean? {
        return allTweaks[name]?.get() as? Boolean
    }

    override fun setBool(name: String, value: Boolean?) {
        setTweak(name, value)
    }

    /**
     * The safe cast returns null when the name is missing or its tweak has another type, for
     * example a Long of 5 read through getInt.
     */
    override fun getInt(name: String): Int? {
        return allTweaks[name]?.get() as? Int
    }

    override fun setInt(name: String, value: Int?) {
        setTweak(name, value)
    }

    override fun getLong(name: String): Long? {
        return allTweaks[name]?.get() as? Long
    }

    override fun setLong(name: String, value: Long?) {
        setTweak(name, value)
    }

    override fun getData(name: String): ByteArray? {
        // Bytes and strings convert with the platform default charset in both directions.
        return getString(name)?.toByteArray()
    }

    override fun setData(name: String, value: ByteArray?) {
        setString(name, value?.let { String(it) })
    }

    /**
     * A null value removes the name. A value that is not a String, Boolean, Int or Long is
     * ignored, and any earlier tweak under that name stays.
     */
    private fun setTweak(name: String, value: Any?) {
        if (value != null) {
            val tweak = when (value) {
                is String -> MixpanelAPI.stringTweak(name, value)
                is Boolean -> MixpanelAPI.booleanTweak(name, value)
                is Int -> MixpanelAPI.intTweak(name, value)
                is Long -> MixpanelAPI.longTweak(name, value)
                else -> null
            }
            if (tweak != null) {
                allTweaks[name] = tweak
            }
        } else {
            allTweaks.remove(name)
        }
    }
}
