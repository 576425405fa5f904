/*
 * Sample playing-time states for previewing playingTimeView: a filled loaded state, a loaded state
 * with all values at zero, and the loading state.
 */
package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPlayingTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPlayingTimeState
import com.gardator.modules.profile.stats.model.ProfileStatsMotivationalMessage

/**
 * Previews for [playingTimeView] all different [ProfileStatsGlobalPlayingTimeState]'s states
 */
object ProfileStatsGlobalPlayingTimeViewPreviews {

    /**
     * Days "30" draws a full ring. Hours "1" takes the singular label with a half-filled ring from
     * 0.5. Minutes fill about 0.042 of their ring, and the message shows the banner.
     */
    private val loadedPreview = ProfileStatsGlobalPlayingTimeState.loaded(
        item = ProfileStatsGlobalPlayingTimeItem(
            days = "30",
            hoursCompletedPercentage = 0.5,
            hours = "1",
            minutesCompletedPercentage = 2.5 / 60,
            minutes = "7",
            motivationalMessage = ProfileStatsMotivationalMessage(
                title = "Hard work pays off!",
                description = "You have been playing 23hrs this year than others.",
            ),
        ),
    )

    /**
     * The days value "0" leaves its ring empty, every "0" title takes the plural label, and the
     * null message hides the banner.
     */
    private val emptyPreview = ProfileStatsGlobalPlayingTimeState.loaded(
        item = ProfileStatsGlobalPlayingTimeItem(
            days = "0",
            hoursCompletedPercentage = 0.0,
            hours = "0",
            minutesCompletedPercentage = 0.0,
            minutes = "0",
            motivationalMessage = null,
        ),
    )

    /**
     * Draws the shimmer placeholders.
     */
    private val loadingPreview = ProfileStatsGlobalPlayingTimeState.loading
}
