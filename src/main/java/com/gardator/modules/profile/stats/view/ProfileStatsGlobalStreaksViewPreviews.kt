/*
 * Sample states for the global streaks view: one loaded item with a message and the loading
 * object.
 */
package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsGlobalStreaksItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalStreaksState
import com.gardator.modules.profile.stats.model.ProfileStatsMotivationalMessage

object ProfileStatsGlobalStreaksViewPreviews {

    /**
     * The message is non-null, so the loaded card shows the banner below the card.
     */
    private val loadedState = ProfileStatsGlobalStreaksState.loaded(
        ProfileStatsGlobalStreaksItem(
            current = 3,
            longest = 8,
            motivationalMessage = ProfileStatsMotivationalMessage(title = "Hard work pays off!", description = "You have been playing 23hrs this year than others.")
        )
    )

    /**
     * Renders the shimmer skeleton branch.
     */
    private val loadingState = ProfileStatsGlobalStreaksState.loading
}
