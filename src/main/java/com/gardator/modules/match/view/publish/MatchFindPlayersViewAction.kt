/*
 * Everything the find-players screen can send: six plain press or close events, plus
 * updateLoadingState, which carries a loading flag.
 */
package com.gardator.modules.match.view.publish

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchFindPlayersViewAction : ViewAction {
    object switchPressed : MatchFindPlayersViewAction()
    object shareViaChatPressed : MatchFindPlayersViewAction()
    object copyLinkPressed : MatchFindPlayersViewAction()
    object sharePressed : MatchFindPlayersViewAction()
    object longLinkPressed : MatchFindPlayersViewAction()
    object close : MatchFindPlayersViewAction()
    data class updateLoadingState(val isLoading: Boolean) : MatchFindPlayersViewAction()
}
