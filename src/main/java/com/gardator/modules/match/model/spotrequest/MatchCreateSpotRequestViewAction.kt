/*
 * The spot request creation screen's only view action, which carries no payload.
 */
package com.gardator.modules.match.model.spotrequest

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchCreateSpotRequestViewAction : ViewAction {
    data object createRequestSpot : MatchCreateSpotRequestViewAction()
}
