/*
 * Declares a source that says whether remote level handling is enabled and supplies a
 * LevelMethodTypeConfiguration.
 */
package com.gardator.modules.level.remoteConfig

import com.gardator.modules.level.levelQuestionnaire.model.LevelMethodTypeConfiguration

interface ILevelRemoteConfigurationProvider {

    fun isRemoteLevelEnabled(): Boolean

    fun getMethodTypeConfiguration(): LevelMethodTypeConfiguration
}
