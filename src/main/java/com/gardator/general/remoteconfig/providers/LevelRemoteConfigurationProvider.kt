/*
 * Maps the leveling module's two queries onto remote configuration extension properties and reads
 * them anew on every call.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.levelingFlowV2AdjustEnabled
import com.gardator.general.remoteconfig.values.levelingMethodTypeConfiguration
import com.gardator.modules.level.levelQuestionnaire.model.LevelMethodTypeConfiguration
import com.gardator.modules.level.remoteConfig.ILevelRemoteConfigurationProvider

class LevelRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration): ILevelRemoteConfigurationProvider {
    /**
     * Returns the object produced by the levelingMethodTypeConfiguration extension as is, with no
     * validation in this class.
     */
    override fun getMethodTypeConfiguration(): LevelMethodTypeConfiguration = remoteConfiguration.levelingMethodTypeConfiguration

    override fun isRemoteLevelEnabled(): Boolean {
        return remoteConfiguration.levelingFlowV2AdjustEnabled
    }
}
