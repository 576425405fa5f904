/*
 * Contract for a player list screen that receives its whole state as one object.
 */
package com.gardator.modules.tournament.view

import com.synedor.core.IView

interface ITournamentPlayerListView : IView {

    fun showPlayerState(state: TournamentPlayerListViewState)

}
