/*
 * Property delegate that reads and writes one environment entry, keyed by the id that idProvider
 * returns. It caches the last value read or written and drops that cache when the id changes
 * between calls.
 */
package com.gardator.mozart.architecture.environment

import com.gardator.foundation.logger.Log
import kotlin.reflect.KProperty

class EnvironmentProperty<in Owner: EnvironmentProvider, T: Any?>(private val idProvider: () -> String) {

    private var cachedId: String? = null
    private var cachedValue: T? = null

    operator fun getValue(thisRef: EnvironmentProvider, property: KProperty<*>): T {
        val id = idProvider()
        // A null result is never cached, so every read of a missing key looks it up again.
        if (cachedValue != null && cachedId != id) {
            Log.warning(LogTag, "Found a new id for the delegated property $id in ${thisRef}. Previous id = $cachedId")
            cachedValue = null
        }
        cachedId = id

        return (cachedValue ?: (thisRef.environment[id] as? T).also {
            cachedValue = it
        }) as T
    }

    operator fun setValue(thisRef: EnvironmentProvider, property: KProperty<*>, value: T) {
        val id = idProvider()
        cachedValue = value
        cachedId = id
        // Assigning null removes the key instead of storing null.
        if (value != null) thisRef.environment.put(id, value)
        else thisRef.environment.remove(id)
    }
}
