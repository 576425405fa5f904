/*
 * Holds sample sets-by-time states, one loaded with counts given as strings and one loading.
 */
package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsSetsByTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsSetsByTimeState

object ProfileStatsSetsByTimeViewPreviews {
    /**
     * The sample figures add up: the user's 6 won plus 2 lost make the total of 8, and top
     * performers' 13 won plus 3 lost make 16.
     */
    private val loadedPreviewState = ProfileStatsSetsByTimeState.loaded(
        item = ProfileStatsSetsByTimeItem(
            timeFrameTitle = "Last 7 days",
            playedWon = "6",
            topPerformersWon = "13",
            playedLost = "2",
            playedTotal = "8",
            topPerformersTotal = "16",
            topPerformersLost = "3"
        )
    )

    private val loadingPreviewState = ProfileStatsSetsByTimeState.loading
}
