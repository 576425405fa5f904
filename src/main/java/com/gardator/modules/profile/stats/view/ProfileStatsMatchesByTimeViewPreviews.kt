/*
 * Sample states for the matches-by-time view: one loaded item and the loading object.
 */
package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsMatchesByTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsMatchesByTimeState
import com.gardator.modules.profile.stats.model.ProfileStatsMotivationalMessage

object ProfileStatsMatchesByTimeViewPreviews {

    /**
     * Every count is passed as a ready-made string rather than a number, so the view shows these
     * values exactly as given. The item also carries a motivational message, which exercises the
     * path where a message is present.
     */
    private val loadedState = ProfileStatsMatchesByTimeState.loaded(
        ProfileStatsMatchesByTimeItem(
            timeFrameTitle = "Last 7 days",
            playedWon = "2",
            playedLost = "2",
            playedTotal = "0",
            topPerformersWon = "4",
            topPerformersLost = "4",
            topPerformersTotal = "0",
            motivationalMessage = ProfileStatsMotivationalMessage(title = "Hard work pays off!", description = "You have been playing 23hrs this year than others.")
        )
    )

    /**
     * Selects the loading branch, which carries no data.
     */
    private val loadingState = ProfileStatsMatchesByTimeState.loading
}
