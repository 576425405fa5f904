/*
 * Gives the paywall entry point raw string lookups by arbitrary key plus one boolean switch, both
 * read directly from remote configuration.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.subscriptionPaywallRestorePurchaseEnabled
import com.gardator.modules.entrypoint.remoteconfig.IPaywallEntryPointRemoteConfig

class PaywallEntryPointRemoteConfig(private val remoteConfiguration: IRemoteConfiguration): IPaywallEntryPointRemoteConfig {

    /**
     * Passes the nullable result through, so callers handle the absent case; no default is applied
     * here.
     */
    override fun getConfigValue(key: String): String? {
        return remoteConfiguration.getString(key)
    }

    override fun isEnabled(): Boolean {
        return remoteConfiguration.subscriptionPaywallRestorePurchaseEnabled()
    }
}
