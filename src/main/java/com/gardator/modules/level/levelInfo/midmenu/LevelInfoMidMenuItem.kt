/*
 * Lists the four level-info entries of the mid menu and builds a menu item for each. Each entry
 * maps to an icon, a string resource and a metrics action. Those metrics actions are the ones
 * LevelInfoMidMenuEventsMiddleware turns into LevelEvents.
 */
package com.gardator.modules.level.levelInfo.midmenu

import com.gardator.common_utils.midemnu.model.IMidMenuItem
import com.gardator.common_utils.midemnu.model.MidMenuItem
import com.gardator.common_utils.midemnu.model.MidMenuItemType
import com.gardator.common_utils.midemnu.model.MidMenuViewAction
import com.gardator.modules.level.R
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.compose.icons.GardatorIcon
import com.synedor.utils.getString

internal enum class LevelInfoMidMenuItem {
    levelRanges,
    levelVariations,
    loweringLevel,
    raisingLevel;

    private val icon: GardatorIcon
        get() = when (this) {
            levelRanges -> GardatorIcon.interfaceLevelBackground48
            levelVariations -> GardatorIcon.interfaceVectorBackground48
            loweringLevel -> GardatorIcon.interfaceTrendingDownBackground48
            raisingLevel -> GardatorIcon.interfaceTrendingUpBackground48
        }

    private val metricsViewAction: MidMenuViewAction
        get() = when (this) {
            levelRanges -> MidMenuViewAction.levelInfoRanges
            levelVariations -> MidMenuViewAction.levelInfoVariation
            loweringLevel -> MidMenuViewAction.levelInfoLoweringLevel
            raisingLevel -> MidMenuViewAction.levelInfoRaisingLevel
        }

    private val nameResource: Int
        get() = when (this) {
            levelRanges -> R.string.level_info_level_ranges
            levelVariations -> R.string.level_info_level_variations
            loweringLevel -> R.string.level_info_lowering_level
            raisingLevel -> R.string.level_info_raising_level
        }

    /**
     * Builds a new MidMenuItem on each call and reads the name string at that time. enabled=false
     * only changes the type to disabled; the icon, intent and metrics action stay the same. The
     * intent lambda is passed on without being called here.
     */
    fun item(
        enabled: Boolean = true,
        intent: () -> INavigationIntent
    ): IMidMenuItem {
        return MidMenuItem(
            icon = icon,
            name = getString(nameResource),
            type = if (enabled) {
                MidMenuItemType.card
            } else {
                MidMenuItemType.disabled
            },
            intent = intent,
            metricsViewAction = metricsViewAction
        )
    }
}
