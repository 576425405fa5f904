/*
 * Single result telling the reducer to rebuild the players view state.
 */
package com.gardator.modules.match.presenter.community.players

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class CommunityAddPlayersActionResult : ActionResult {
    object updateView : CommunityAddPlayersActionResult()
}
