/*
 * Binds the shared remote configuration to the group provider interface; the class has no body, so
 * it overrides nothing itself.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.community.groups.remoteConfig.IGroupRemoteConfigurationProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration

class GroupRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration): IGroupRemoteConfigurationProvider
