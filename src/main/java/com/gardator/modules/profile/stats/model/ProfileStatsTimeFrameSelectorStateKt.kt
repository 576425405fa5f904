/*
 * Maps each time frame to its display title from an R.string resource and supplies the initial
 * selector state.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.modules.profile.R
import com.synedor.utils.Context

/**
 * The when covers every enum value without an else, so adding a time frame will not compile until
 * it gets a title branch here.
 */
fun ProfileStatsTimeFrameSelector.title(): String = when (this) {
    ProfileStatsTimeFrameSelector.lastWeek -> Context.getString2(R.string.profile_stats_time_frame_last_week)
    ProfileStatsTimeFrameSelector.lastMonth -> Context.getString2(R.string.profile_stats_time_frame_last_month)
    ProfileStatsTimeFrameSelector.lastYear -> Context.getString2(R.string.profile_stats_time_frame_last_year)
}

/**
 * Offers allAvailable with lastWeek selected; allAvailable is read on each call, so a reassigned
 * list is picked up.
 */
fun ProfileStatsTimeFrameSelectorState.Companion.createDefault(): ProfileStatsTimeFrameSelectorState = ProfileStatsTimeFrameSelectorState(
    timeFrames = ProfileStatsTimeFrameSelector.allAvailable,
    selectedTimeFrame = ProfileStatsTimeFrameSelector.lastWeek,
)
