/*
 * Plain map-backed container, used on its own and inside ActivityEnvironmentContainer.
 */
package com.gardator.mozart.architecture.environment

class LocalEnvironmentContainer : EnvironmentContainerInternal {
    override val items = mutableMapOf<String, Any?>()
}
