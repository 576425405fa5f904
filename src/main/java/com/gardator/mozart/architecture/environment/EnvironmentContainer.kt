/*
 * Opaque handle type; extension functions cast it to EnvironmentContainerInternal.
 */
package com.gardator.mozart.architecture.environment

interface EnvironmentContainer
