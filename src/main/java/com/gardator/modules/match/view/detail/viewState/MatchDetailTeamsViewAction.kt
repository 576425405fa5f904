/*
 * Lists the inputs the teams section accepts: subscribing and unsubscribing, loading a match,
 * pressing positions, removing players, editing, the out-of-range chip and partner info.
 */
package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchTeam
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailTeamsViewAction : ViewAction{
    object subscribe: MatchDetailTeamsViewAction()
    object unsubscribe: MatchDetailTeamsViewAction()
    data class loadItem(val item: Match): MatchDetailTeamsViewAction()
    /**
     * Identifies the pressed slot by team id and position index, not by a player object.
     */
    data class pressPlayerSelect(val teamId: String, val position: Int): MatchDetailTeamsViewAction()
    /**
     * The team may be null.
     */
    data class updateSelectedTeam(val team: MatchTeam?): MatchDetailTeamsViewAction()
    object removePlayer : MatchDetailTeamsViewAction()

    object pressPlayerRemoval : MatchDetailTeamsViewAction()
    object pressEditPlayers : MatchDetailTeamsViewAction()
    object pressOutOfRangeChip : MatchDetailTeamsViewAction()
    object showPartnerAddedInfo : MatchDetailTeamsViewAction()
}
