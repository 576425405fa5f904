/*
 * Draws a league group row in Compose by handing the group's name and results to
 * renderMatchResultsSection, along with two optional click callbacks that the owner of the cell
 * sets.
 */
package com.gardator.modules.league.view

import android.view.View
import androidx.compose.runtime.Composable
import com.synedor.components.recyclerview.cells.ComposeViewRecyclerViewCell

class LeagueGroupResultsViewCell(view: View) :
    ComposeViewRecyclerViewCell<LeagueGroupCellViewState>(
        view = view
    ) {

    /**
     * Both callbacks stay null until assigned and are passed along as they are.
     */
    var onCellClick: ((String) -> Unit)? = null
    var onHeaderClick: ((String) -> Unit)? = null

    @Composable
    override fun renderContent(viewState: LeagueGroupCellViewState) {
        renderMatchResultsSection(
            title = viewState.name,
            results = viewState.results,
            onSelectMatch = onCellClick,
            onAddResults = onHeaderClick
        )
    }
}
