/*
 * Immutable profile screen state; reduce derives each new one through copy, so fields it does not
 * set keep their values.
 */
package com.gardator.modules.profile.profile.presenter

import com.gardator.mozart.architecture.mvi.ViewState

data class ProfileActivityState(
        val isOwnProfile: Boolean,
        val errorState: ProfileActivityErrorState,
        val sportsSelectorOptions: List<ProfileActivitySportSelectorItem>,
        val showRankings: Boolean,
        val showLevelProgressGraphView: Boolean,
        val isLoading: Boolean,
        val showBadges: Boolean
) : ViewState
