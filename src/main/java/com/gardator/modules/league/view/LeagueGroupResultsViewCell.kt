package com.gardator.modules.league.view

import android.view.View
import androidx.compose.runtime.Composable
import com.synedor.components.recyclerview.cells.ComposeViewRecyclerViewCell

class LeagueGroupResultsViewCell(view: View) :
    ComposeViewRecyclerViewCell<LeagueGroupCellViewState>(
        view = view
    ) {

    /**
     * Both callbacks stay null until assigned and are passed unchanged to the results section on
     * each render.
     */
    var onCellClick: ((Any) -> Unit)? = null
    var onHeaderClick: ((Any) -> Unit)? = null

    @Composable
    override fun renderContent(viewState: LeagueGroupCellViewState) {
        renderMatchResultsSection(
            title = viewState.name,
            matchResults = viewState.results,
            onCellClick = onCellClick,
            onHeaderClick = onHeaderClick
        )
    }
}
