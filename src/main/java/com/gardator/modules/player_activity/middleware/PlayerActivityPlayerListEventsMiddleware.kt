/*
 * Posts a player-list-opened app event each time the player list presenter produces a loaded
 * result. Only action results are handled here, and every other result is ignored. The event
 * therefore fires once per loaded result, not once per view action.
 */
package com.gardator.modules.player_activity.middleware

import com.gardator.modules.player_activity.event.PlayerActivityEvent
import com.gardator.modules.player_activity.presenter.playerlist.PlayerActivityPlayerListActionResult
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListViewAction
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class PlayerActivityPlayerListEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<PlayerActivityPlayerListViewState, PlayerActivityPlayerListViewAction, PlayerActivityPlayerListActionResult>() {

    override fun onActionResult(result: PlayerActivityPlayerListActionResult, presenter: MVIPresenter<PlayerActivityPlayerListViewState, PlayerActivityPlayerListViewAction, PlayerActivityPlayerListActionResult>) {
        when (result) {
            is PlayerActivityPlayerListActionResult.loaded -> appEventManager.post(PlayerActivityEvent.ActivityPlayerListOpen)
            else -> Unit
        }
    }

}
