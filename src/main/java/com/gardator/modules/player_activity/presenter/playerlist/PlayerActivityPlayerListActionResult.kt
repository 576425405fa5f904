/*
 * Defines the outcomes the player list flows report: a change to the loading flag, a rebuilt list
 * that came out empty or filled (each with its players info and add-button visibility), or a
 * failure.
 */
package com.gardator.modules.player_activity.presenter.playerlist

import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayersInfo
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PlayerActivityPlayerListActionResult : ActionResult {
    data class loading(
        val loading: Boolean
    ) : PlayerActivityPlayerListActionResult()

    data class empty(
        val playersInfo: PlayerActivityPlayerListPlayersInfo,
        val addPlayersVisible: Boolean
    ) : PlayerActivityPlayerListActionResult()

    data class loaded(
        val playersInfo: PlayerActivityPlayerListPlayersInfo,
        val addPlayersVisible: Boolean
    ) : PlayerActivityPlayerListActionResult()

    object error : PlayerActivityPlayerListActionResult()
}
