/*
 * Contract for a remote config exposing an enabled flag and string lookups by key.
 */
package com.gardator.modules.entrypoint.remoteconfig

interface IPaywallEntryPointRemoteConfig {
    fun isEnabled(): Boolean
    fun getConfigValue(key: String) : String?
}
