/*
 * Adapts the shared remote configuration to the chat provider interface declared in this package,
 * reading chatCreateGroups again on every isEnabled call.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.chatCreateGroups

class ChatRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration):
    IChatRemoteConfigurationProvider {
    override fun isEnabled(): Boolean = remoteConfiguration.chatCreateGroups()
}
