/*
 * Represents error status as view state: error with an optional message, or noError.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileStatsErrorState: ViewState {
    data class error(val message: String?): ProfileStatsErrorState()
    object noError: ProfileStatsErrorState()
}
