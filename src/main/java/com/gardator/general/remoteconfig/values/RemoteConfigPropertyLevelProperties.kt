package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.modules.level.levelQuestionnaire.model.LevelMethodTypeConfiguration

/**
 * The method-type default comes from LevelMethodTypeConfiguration.getDefaultJson(), which is
 * evaluated once when this object initializes. It is not a string.
 */
object RemoteConfigPropertyLevelProperties {

    /**
     * v2 levelling flow
     */
    val levelingFlowV2AdjustEnabled =
        RemoteConfigProperty("leveling_flow_v2_adjust_enabled", false).register()

    /**
     * Create and enable the levelling method types specified by backend
     */
    val levelingMethodTypeConfiguration =
        RemoteConfigProperty(
            "leveling_method_type_configuration",
            LevelMethodTypeConfiguration.getDefaultJson()).register()
}
