/*
 * Holds sample playing-time states, one loaded and one loading, for previewing the card.
 */
package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsMotivationalMessage
import com.gardator.modules.profile.stats.model.ProfileStatsPlayingTimeByTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsPlayingTimeByTimeState

object ProfileStatsPlayingTimeByTimeViewPreviews {
    /**
     * Because "14" and "12" are neither "0" nor "1", both gauges render full with the plural hours
     * label. The non-null message makes the banner appear below them.
     */
    private val loadedPreviewState = ProfileStatsPlayingTimeByTimeState.loaded(
        item = ProfileStatsPlayingTimeByTimeItem(
            timeFrameTitle = "Last 7 days",
            playedHours = "14",
            topPerformersHours = "12",
            motivationalMessage = ProfileStatsMotivationalMessage(
                title = "Hard work pays off!",
                description = "You have been playing 23hrs this year than others."
            )
        )
    )

    private val loadingPreviewState = ProfileStatsPlayingTimeByTimeState.loading
}
