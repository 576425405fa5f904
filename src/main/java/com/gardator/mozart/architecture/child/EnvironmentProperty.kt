package com.gardator.mozart.architecture.child

import kotlin.reflect.KProperty

/**
 * Delegator to set and get arguments from the [EnvironmentProvider]<br/> of the Owner instance
 */
class EnvironmentProperty<Owner : EnvironmentProvider, T : Any>(private val id: String) {

    private var value: T? = null

    @Suppress("UnsafeCast")
    operator fun getValue(thisRef: Owner, property: KProperty<*>): T? {
        // The first non-null read is cached, so later environment changes are not seen; a null
        // result is looked up again.
        return value ?: (thisRef.environment.get(id) as T?).also { value = it }
    }

    operator fun setValue(thisRef: Owner, property: KProperty<*>, value: T?) {
        this.value = value
        thisRef.environment.register(id, value as Any)
    }

}
