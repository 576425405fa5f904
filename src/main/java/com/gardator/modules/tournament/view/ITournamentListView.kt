/*
 * Contract for a tournament list screen: its status, a pagination footer with more-pages and
 * loading flags, an action's enabled state with a count, and the list mode.
 */
package com.gardator.modules.tournament.view

import com.gardator.modules.tournament.model.TournamentListMode
import com.gardator.modules.tournament.model.TournamentListStatus
import com.synedor.core.IView

interface ITournamentListView: IView {
    fun showStatus(status: TournamentListStatus)
    fun showPagination(hasMorePages: Boolean, isLoadingNextPage: Boolean)
    fun setActionState(enabled: Boolean, count: Int)
    fun showMode(mode: TournamentListMode)
}
