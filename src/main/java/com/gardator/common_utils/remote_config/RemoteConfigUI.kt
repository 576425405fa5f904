/*
 * Resolves UI strings through remote experiments. An experiment's JSON is read from key-value
 * storage, parsed and cached, and maps a string resource's property name to a localized-string
 * key. Whenever any step yields nothing, the plain resource string is returned. configure must run
 * before shared or localize is used.
 */
package com.gardator.common_utils.remote_config

import com.synedor.utils.getString
import com.dalsatia.general.cache.Cache
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.foundation.extension.getNonEmpty
import com.synedor.utils.Context
import kotlin.reflect.KProperty0

class RemoteConfigUI private constructor(
    private val remoteConfig: IKeyValueStorage,
) {

    private val cache = Cache<JSONObject>(5, 60 * 60)

    // Uses the experiment's JSON to map the resource name to another string key,
    // falling back to the resource itself when nothing usable is found.
    fun localize(experimentName: String, resId: KProperty0<Int>): String {
        // A missing or blank config value, or JSON that fails to parse, ends at the resource
        // fallback.
        val json = remoteConfig.getString(experimentName)?.getNonEmpty()?.let {
            var json = cache.get(experimentName)
            if (json == null) {
                json = try {
                    JSONObject(it)
                } catch (e: Exception) {
                    return@let null
                }
            }
            cache.set(experimentName, json)
            json
        } ?: return getString(resId())

        // The lookup key is the Kotlin property name, so R.string::title looks up "title".
        val key = json.optString(resId.name) ?: return getString(resId())
        return Context.getLocalizedString(key)?.getNonEmpty() ?: getString(resId())
    }

    companion object {
        /**
         * Reading shared before configure throws UninitializedPropertyAccessException.
         */
        lateinit var shared: RemoteConfigUI

        fun configure(remoteConfig: IKeyValueStorage) {
            RemoteConfigUI.shared = RemoteConfigUI(remoteConfig)
        }
    }
}
