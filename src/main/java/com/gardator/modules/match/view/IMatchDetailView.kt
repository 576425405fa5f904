/*
 * Contract for the match detail screen: a presenter pushes match, join request, score, team and
 * league data through separate update calls. It also sets two separate loading flags and a social
 * flag.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.JoinRequestInfoItem
import com.gardator.modules.match.model.MatchInfoItem
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.synedor.core.IView

interface IMatchDetailView : IView {
    fun updateMatchInfo(item: MatchInfoItem)
    fun updateJoinRequestInfo(item: JoinRequestInfoItem)
    fun updateScoreInfo(titleColumns: List<String>, teamRows: List<MatchTeamScoreItem>?)
    /**
     * chatEnabled defaults to false, so callers that leave it out get the teams shown without
     * chat.
     */
    fun updateTeamInfo(teams: List<MatchTeamItem>, editable: Boolean, chatEnabled: Boolean = false)
    fun updateLeagueView(leagueImage:Int?, leagueName:String)
    fun setLoading(loading: Boolean)
    fun setLoadingTenant(loading: Boolean)
    fun setSocialFlag(active:Boolean)
}
