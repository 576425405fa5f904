/*
 * Contract for the matches screen: an overall state, plus match lists delivered per group id.
 */
package com.gardator.modules.league.view

import com.gardator.modules.league.model.LeagueDetailMatchesState
import com.gardator.modules.league.model.LeagueMatchCellItem
import com.synedor.core.IView

interface ILeagueDetailMatchesView : IView {
    fun setState(state: LeagueDetailMatchesState)
    fun setMatchesOnGroup(groupId: String, matches: List<LeagueMatchCellItem>)
}
