/*
 * One filter tab for a result option, with a title and an icon that defaults to null.
 */
package com.gardator.modules.profile.profile.model

import com.synedor.compose.components.chip.GardatorChipIcon

data class ProgressLevelFilterTab(
    val type: ProgressLevelResultFilterOption,
    val title: String,
    val icon: GardatorChipIcon? = null
)
