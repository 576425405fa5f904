/*
 * Describes one chart filter tab: the filter option it selects, its title and an optional chip
 * icon.
 */
package com.gardator.modules.profile.profile.levelChart.model

import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.synedor.compose.components.chip.GardatorChipIcon

data class LevelChartFilterTab(
    val type: ProgressLevelResultFilterOption,
    val title: String,
    val icon: GardatorChipIcon? = null
)
