/*
 * Pairs a reschedule banner request action with the id of the league it targets, as an MVI view
 * action.
 */
package com.gardator.modules.match.view.detail.compose

import com.gardator.modules.match.model.reschedule.RescheduleLeagueMatchBannerState
import com.gardator.mozart.architecture.mvi.ViewAction

data class LeagueBannerClick(val action: RescheduleLeagueMatchBannerState.RequestAction, val leagueId: String) : ViewAction
