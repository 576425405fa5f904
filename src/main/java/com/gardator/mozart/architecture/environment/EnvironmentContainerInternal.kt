/*
 * Exposes the backing map that every environment extension function reads and writes.
 */
package com.gardator.mozart.architecture.environment

interface EnvironmentContainerInternal : EnvironmentContainer {
    val items: MutableMap<String, Any?>
}
