/*
 * Declares what a result-editing screen offers its presenter: reading entered team scores,
 * toggling loading, showing result status, filling the score table from column titles and team
 * rows, and controlling the auto-posting options.
 */
package com.gardator.modules.match.view.edit

import com.gardator.modules.match.model.MatchResultStatusItem
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.synedor.core.IView

interface IMatchEditResultView : IView {

    val scores : List<MatchTeamScoreItem>

    fun setLoading(loading: Boolean)

    fun updateResultStatus(status: MatchResultStatusItem)

    fun updateScoreInfo(titleColumns: List<String>, teamRows: List<MatchTeamScoreItem>, playerTeam: String)

    fun setAutoPostingEnabled(isEnabled: Boolean, isAutoPostingCheckboxVisible: Boolean)

    fun updateAutoPostViewStatus(autoPostSelected: Boolean,
                                 showWarning: Boolean)
}
