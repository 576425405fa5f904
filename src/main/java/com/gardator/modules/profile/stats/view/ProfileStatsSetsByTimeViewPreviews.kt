package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsSetsByTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsSetsByTimeState

/**
 * Sample states for previews of the sets view.
 */
object ProfileStatsSetsByTimeViewPreviews {
    /**
     * Counts are strings. Won plus lost equals played for each period: 6+2=8 and 13+3=16.
     */
    private val loadedPreviewState = ProfileStatsSetsByTimeState.loaded(
        item = ProfileStatsSetsByTimeItem(
            timeFrameTitle = "Last 7 days",
            setsPlayed = "8",
            setsWon = "6",
            setsLost = "2",
            setsPlayedYear = "16",
            setsWonYear = "13",
            setsLostYear = "3"
        )
    )

    private val loadingPreviewState = ProfileStatsSetsByTimeState.loading
}
