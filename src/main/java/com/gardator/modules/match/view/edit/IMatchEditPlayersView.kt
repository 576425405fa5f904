/*
 * Contract a players-editing screen fulfils for its presenter: toggling loading, showing the team
 * lists and the current mode, and attaching a custom view to a dialog intent.
 */
package com.gardator.modules.match.view.edit

import com.gardator.modules.match.model.MatchEditPlayerMode
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogViewItem
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.synedor.core.IView

interface IMatchEditPlayersView : IView {
    var isLoading: Boolean
    fun updateTeams(teams: List<MatchTeamItem>)
    fun updateStatus(status: MatchEditPlayerMode)

    fun addCustomViewToDialog(intent: DialogIntent, item: MatchTypeInformativeDialogViewItem)
}
