/*
 * Time frames the stats can be shown for, ordered from shortest to longest.
 */
package com.gardator.modules.profile.stats.model

enum class ProfileStatsTimeFrameSelector {

    lastWeek,
    lastMonth,
    lastYear;

    companion object {

        /**
         * Lists all three values in declaration order; the default selector state offers exactly
         * this list.
         */
        var allAvailable: List<ProfileStatsTimeFrameSelector> = listOf(
            lastWeek,
            lastMonth,
            lastYear,
        )
    }
}
