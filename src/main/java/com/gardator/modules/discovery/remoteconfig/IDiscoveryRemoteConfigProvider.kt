/*
 * Declares a read-only boolean flag, showDiscoveryPlusButton, for implementers to supply.
 */
package com.gardator.modules.discovery.remoteconfig

interface IDiscoveryRemoteConfigProvider {
    val showDiscoveryPlusButton: Boolean
}
