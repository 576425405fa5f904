package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.getLevelingFlowV2AdjustEnabled
import com.gardator.general.remoteconfig.values.getLevelingMethodTypeConfiguration
import com.gardator.modules.level.levelQuestionnaire.model.LevelMethodTypeConfiguration
import com.gardator.modules.level.remoteConfig.ILevelRemoteConfigurationProvider

/**
 * Level module adapter. Both methods read the remote configuration on every call and keep no copy.
 */
class LevelRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration): ILevelRemoteConfigurationProvider {
    override fun getMethodTypeConfiguration(): LevelMethodTypeConfiguration = getLevelingMethodTypeConfiguration(remoteConfiguration)

    /**
     * This uses a block body but behaves like the one-line expression overrides.
     */
    override fun isRemoteLevelEnabled(): Boolean {
        return getLevelingFlowV2AdjustEnabled(remoteConfiguration)
    }
}
