/*
 * Holds the filter tabs for level progress and maps signed numbers and team results onto match
 * outcomes and level-change directions. Both BigDecimal mappings follow the same rule, sorting a
 * value into positive, negative or zero.
 */
@file:JvmName("ProfileLevelProgressPresenterKt")

package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.match.MatchTeam
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.LevelChangeResult
import com.gardator.modules.profile.profile.model.MatchResult
import com.gardator.modules.profile.profile.model.ProgressLevelFilterTab
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString
import java.math.BigDecimal

/**
 * The titles are resolved with getString once, when this file's class is initialized, not each
 * time the list is read. Only the five-result tab has no premium icon.
 */
internal val tabList = listOf(
    ProgressLevelFilterTab(
        filterOption = ProgressLevelResultFilterOption.fiveResults,
        tabTitle = getString(R.string.profile_level_progress_five_results_tab_title)
    ),
    ProgressLevelFilterTab(
        filterOption = ProgressLevelResultFilterOption.tenResults,
        tabTitle = getString(R.string.profile_level_progress_ten_results_tab_title),
        tabIcon = GardatorChipIcon.premium
    ),
    ProgressLevelFilterTab(
        filterOption = ProgressLevelResultFilterOption.allResults,
        tabTitle = getString(R.string.profile_level_progress_all_results_tab_title),
        tabIcon = GardatorChipIcon.premium
    )
)

internal fun BigDecimal.matchResult(): MatchResult {
    // The comparison uses compareTo, so 0 and 0.00 both count as zero and give drawn. For example,
    // 1.5 gives a win and -0.2 gives a loss.
    return when {
        this > BigDecimal.ZERO -> MatchResult.win
        this < BigDecimal.ZERO -> MatchResult.lost
        else -> MatchResult.drawn
    }
}

internal fun MatchTeam.Result.matchResult(): MatchResult {
    // There is no else branch, so every Result constant must be listed, and a new constant needs
    // its own branch here.
    return when(this) {
        MatchTeam.Result.won -> MatchResult.win
        MatchTeam.Result.lost -> MatchResult.lost
        MatchTeam.Result.drawn -> MatchResult.drawn
    }
}

internal fun BigDecimal.levelChangeResult(): LevelChangeResult {
    // A change of exactly zero, at any scale, gives none. For example, 0.1 gives up and -0.05
    // gives down.
    return when {
        this > BigDecimal.ZERO -> LevelChangeResult.up
        this < BigDecimal.ZERO -> LevelChangeResult.down
        else -> LevelChangeResult.none
    }
}
