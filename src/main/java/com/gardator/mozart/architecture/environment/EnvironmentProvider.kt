package com.gardator.mozart.architecture.environment

/**
 * Property delegates and putEnvironmentValue cast to this type to reach the container.
 */
interface EnvironmentProvider {
    val environment: EnvironmentContainer
}
