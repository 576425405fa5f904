/*
 * Actions for the league section: three commands without data, plus loadItem, whose League may be
 * null.
 */
package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.league.League
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailLeagueViewAction : ViewAction {
    object onTapLeague : MatchDetailLeagueViewAction()
    object subscribe : MatchDetailLeagueViewAction()
    object unsubscribe : MatchDetailLeagueViewAction()

    data class loadItem(val league : League?) : MatchDetailLeagueViewAction()
}
