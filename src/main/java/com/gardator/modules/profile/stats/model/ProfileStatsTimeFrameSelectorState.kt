/*
 * Pairs the time frames offered to the user with the one currently chosen.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

data class ProfileStatsTimeFrameSelectorState(
    val timeFrames: List<ProfileStatsTimeFrameSelector>,
    val selectedTimeFrame: ProfileStatsTimeFrameSelector,
): ViewState {

    /**
     * The empty companion exists so createDefault can be attached to it as an extension.
     */
    companion object
}
