package com.gardator.mozart.architecture.child

/**
 * Interface to access the environment of a class
 */
interface EnvironmentProvider {

    /**
     * EnvironmentProperty reads this on each uncached get and writes to it on every set.
     */
    val environment: EnvironmentContainer

}
