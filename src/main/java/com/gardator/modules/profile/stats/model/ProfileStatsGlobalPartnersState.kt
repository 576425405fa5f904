/*
 * Holds the partners section's view state: loading, or loaded wrapping both partner lists
 * together.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileStatsGlobalPartnersState : ViewState {
    data class loaded(val item: ProfileStatsGlobalPartnersItem) : ProfileStatsGlobalPartnersState()
    object loading : ProfileStatsGlobalPartnersState()
}
