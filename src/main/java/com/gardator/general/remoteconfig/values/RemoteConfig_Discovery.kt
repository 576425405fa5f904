/*
 * Extension properties that give a namespaced path to the discovery properties and read the
 * plus-button flag from any configuration.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.value

/**
 * Always returns the same singleton object.
 */
val RemoteConfigProperty.Companion.discovery: RemoteConfigDiscoveryProperties
    get() = RemoteConfigDiscoveryProperties

val IRemoteConfiguration.showDiscoveryPlusButton: Boolean
    get() = value(RemoteConfigProperty.discovery.discoveryPlusButtonEnabled)
