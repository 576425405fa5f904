/*
 * Holds sample loaded and loading states for previewing the global matches views, with counts
 * written as the display strings the card prints directly.
 */
package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsGlobalMatchesItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalMatchesState

object ProfileStatsGlobalMatchesViewPreviews {

    private val loadedState = ProfileStatsGlobalMatchesState.loaded(
        item = ProfileStatsGlobalMatchesItem(
            last7DaysMatches = "2",
            last30DaysMatches = "8",
            last365DaysMatches = "96"
        )
    )

    private val loadingState = ProfileStatsGlobalMatchesState.loading

}
