package com.gardator.mozart.architecture.child

import com.gardator.mozart.architecture.environment.EnvironmentContainerInternal

/**
 * Class to store parameters of the environment related to a fragment.
 * When it resides in a fragment, the fragment can receive those parameters
 * via its [EnvironmentProvider] and also, the children of that fragment can inherit
 * those parameters.
 */
@Suppress("UnsafeCast")
class EnvironmentContainer : EnvironmentContainerInternal {

    private val dataMap: MutableMap<String, Any?> = mutableMapOf()

    override val items: MutableMap<String, Any?>
        get() = dataMap

    /**
     * Register a parameter in this Environment
     */
    internal fun register(id: String, data: Any) {
        // Registering an existing id replaces its previous value.
        dataMap[id] = data
    }

    /**
     * Register the parameters of another Environment
     */
    internal fun register(childEnvironment: EnvironmentContainer) {
        // Ids already present are overwritten by the child's values.
        dataMap.putAll(childEnvironment.dataMap)
    }

    /**
     * Retrieve the parameter id from this Environment
     * @param id the key of the parameter
     * @return the parameter or null if it is not present.
     */
    internal fun get(id: String): Any? {
        return dataMap[id]
    }

    /**
     * @return true if no elements are present
     */
    internal fun isEmpty(): Boolean {
        return dataMap.isEmpty()
    }

}
