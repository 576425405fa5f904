/*
 * Contract for entering a match result: a presenter pushes the result status, auto-post flag,
 * score grid and loading state.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.MatchResultStatusItem
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.synedor.core.IView

interface IMatchEditResultView : IView {

    /**
     * Unlike the other members, scores is read from the view by the presenter rather than pushed
     * into it.
     */
    val scores:List<MatchTeamScoreItem>
    fun updateResultStatus(status: MatchResultStatusItem)
    fun updateSocialAutoPostStatus(active:Boolean)
    fun updateScoreInfo(titleColumns: List<String>, teamRows: List<MatchTeamScoreItem>, playerTeam:String?=null)
    fun setLoading(loading: Boolean)
}
