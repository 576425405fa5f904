/*
 * Declares the single action the find-players card can emit.
 */
package com.gardator.modules.match.view.detail.compose

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailFindPlayersViewAction : ViewAction {
    object onTapFindPlayers : MatchDetailFindPlayersViewAction()
}
