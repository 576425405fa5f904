/*
 * Describes one remote config entry: its key, a typed default value, whether it is production
 * ready and whether it is tracked. A property appears in registeredProperties only after register
 * adds it to a list shared by the whole class.
 */
package com.gardator.general.remoteconfig

class RemoteConfigProperty {

    val key: String
    val value: Value
    val productionReady: Boolean

    /**
     * Whether analytics reports the value (Mixpanel's "Remote Config" profile property).
     */
    var isTracked: Boolean = false
        private set

    constructor(key: String, value: String, productionReady: Boolean = true, isTracked: Boolean = false) {
        this.key = key
        this.value = Value.string(value)
        this.productionReady = productionReady
        this.isTracked = isTracked
    }

    constructor(key: String, value: Boolean, productionReady: Boolean = true, isTracked: Boolean = false) {
        this.key = key
        this.value = Value.bool(value)
        this.productionReady = productionReady
        this.isTracked = isTracked
    }

    /**
     * The int and double constructors take no isTracked parameter, so those properties stay
     * untracked.
     */
    constructor(key: String, value: Int, productionReady: Boolean = true) {
        this.key = key
        this.value = Value.int(value)
        this.productionReady = productionReady
    }

    constructor(key: String, value: Double, productionReady: Boolean = true) {
        this.key = key
        this.value = Value.double(value)
        this.productionReady = productionReady
    }

    /**
     * An experiment is a production-ready string property whose default is "default".
     */
    constructor(experiment: String) {
        this.key = experiment
        this.value = Value.string("default")
        this.productionReady = true
    }

    sealed class Value {

        /**
         * Unwraps the Boolean, String, Int or Double held by any subclass.
         */
        val rawValue : Any
            get() = when(this) {
                is bool -> this.value
                is string -> this.value
                is int -> this.value
                is double -> this.value
            }

        data class bool(val value: Boolean) : Value()
        data class string(val value: String) : Value()
        data class int(val value: Int) : Value()
        data class double(val value: Double) : Value()

    }

    /**
     * Appends to the shared list without a duplicate check, so registering twice lists the
     * property twice; returns this for chaining.
     */
    fun register(): RemoteConfigProperty {
        properties.add(this)
        return this
    }

    companion object {
        /**
         * Exposes the same mutable list that register writes to, not a copy.
         */
        val registeredProperties get() = properties
        private var properties = mutableListOf<RemoteConfigProperty>()
    }

}
