/*
 * Read-only delegate that looks up scroll events on every read and gives null when the environment
 * is null.
 */
package com.gardator.mozart.architecture.environment

import com.synedor.scroll.ScrollEvents
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class EnvironmentScrollEvents(private val environment: EnvironmentContainer?) : ReadOnlyProperty<Void?, ScrollEvents?> {
    override fun getValue(thisRef: Void?, property: KProperty<*>): ScrollEvents? {
        return environment?.findScrollEvents()
    }
}
