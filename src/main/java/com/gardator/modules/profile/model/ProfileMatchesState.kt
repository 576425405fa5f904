/*
 * Combines the own-profile flag with the matches and summary states for one profile screen.
 */
package com.gardator.modules.profile.model

data class ProfileMatchesState(
    val isOwnProfile: Boolean,
    val matchesState: ProfileMatchesMatchesState,
    val summaryState: ProfileMatchesSummaryState
)
